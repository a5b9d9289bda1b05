package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import app.conversation.api.GroupApi;

public final class ProvideGroupCreateWebserviceFactory implements Factory<GroupApi> {
  /**
   * GroupApi is created by the module's provideGroupCreateWebservice from the given Retrofit client.
   */
  public static GroupApi provide(NetworkModule instance, Retrofit client) {
    return Preconditions.checkNotNullFromProvides(instance.provideGroupCreateWebservice(client));
  }
}
