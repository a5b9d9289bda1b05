/*
 * Supplies GroupApi by handing a Retrofit client to NetworkModule. get obtains the client from its
 * provider and then delegates to the static provide, where the result is checked for null; create
 * builds the factory from the same two arguments.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import app.conversation.api.GroupApi;
import javax.inject.Provider;

public final class ProvideGroupCreateWebserviceFactory implements Factory<GroupApi> {
  /**
   * GroupApi is created by the module's provideGroupCreateWebservice from the given Retrofit client.
   */
  public static GroupApi provide(NetworkModule instance, Retrofit client) {
    // checkNotNullFromProvides throws a NullPointerException if the module yields null.
    return Preconditions.checkNotNullFromProvides(instance.provideGroupCreateWebservice(client));
  }

  private final NetworkModule instance;
  private final Provider<Retrofit> clientProvider;

  public ProvideGroupCreateWebserviceFactory(NetworkModule instance, Provider<Retrofit> clientProvider) {
    this.instance = instance;
    this.clientProvider = clientProvider;
  }

  @Override
  public GroupApi get() {
    // The Retrofit provider is asked on every call, and no GroupApi is cached in this factory.
    return provide(instance, clientProvider.get());
  }

  public static ProvideGroupCreateWebserviceFactory create(NetworkModule instance, Provider<Retrofit> clientProvider) {
    return new ProvideGroupCreateWebserviceFactory(instance, clientProvider);
  }
}
