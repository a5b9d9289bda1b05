/*
 * Supplies the ConversationApi by giving a Retrofit client to NetworkModule. get obtains the
 * client from its provider and then calls the static provide, where the result passes a non-null
 * check; create builds the factory from the same two arguments.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import app.conversation.api.ConversationApi;
import javax.inject.Provider;

public final class ProvideAuthWebserviceFactory implements Factory<ConversationApi> {
  /**
   * ConversationApi is created by NetworkModule.provideAuthWebservice from the given Retrofit client.
   */
  public static ConversationApi provide(NetworkModule instance, Retrofit client) {
    // If the module returns null, checkNotNullFromProvides throws a NullPointerException instead
    // of handing null on.
    return Preconditions.checkNotNullFromProvides(instance.provideAuthWebservice(client));
  }

  private final NetworkModule instance;
  private final Provider<Retrofit> clientProvider;

  public ProvideAuthWebserviceFactory(NetworkModule instance, Provider<Retrofit> clientProvider) {
    this.instance = instance;
    this.clientProvider = clientProvider;
  }

  @Override
  public ConversationApi get() {
    // Each call asks the client provider again and makes a fresh module call; no ConversationApi
    // is cached here.
    return provide(instance, clientProvider.get());
  }

  public static ProvideAuthWebserviceFactory create(NetworkModule instance, Provider<Retrofit> clientProvider) {
    return new ProvideAuthWebserviceFactory(instance, clientProvider);
  }
}
