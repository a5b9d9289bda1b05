package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import app.conversation.api.ConversationApi;

public final class ProvideAuthWebserviceFactory implements Factory<ConversationApi> {
  /**
   * ConversationApi is created by NetworkModule.provideAuthWebservice from the given Retrofit client.
   */
  public static ConversationApi provide(NetworkModule instance, Retrofit client) {
    return Preconditions.checkNotNullFromProvides(instance.provideAuthWebservice(client));
  }
}
