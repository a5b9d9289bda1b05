package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import app.conversation.api.LoginEssentialsApi;

public final class ProvideLoginWebserviceFactory implements Factory<LoginEssentialsApi> {
  /**
   * LoginEssentialsApi is created by provideLoginWebservice on NetworkModule from the Retrofit client.
   */
  public static LoginEssentialsApi provide(NetworkModule instance, Retrofit client) {
    return Preconditions.checkNotNullFromProvides(instance.provideLoginWebservice(client));
  }
}
