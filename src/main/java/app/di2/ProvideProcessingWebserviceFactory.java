package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import processing.ProcessingApi;

public final class ProvideProcessingWebserviceFactory implements Factory<ProcessingApi> {
  /**
   * ProcessingApi is created by provideProcessingWebservice on NetworkModule from the Retrofit client.
   */
  public static ProcessingApi provide(NetworkModule instance, Retrofit client) {
    return Preconditions.checkNotNullFromProvides(instance.provideProcessingWebservice(client));
  }
}
