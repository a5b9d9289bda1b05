package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import app.api.VoipApi;

public final class ProvideTwilioVoipWebserviceFactory implements Factory<VoipApi> {
  /**
   * VoipApi is created by provideTwilioVoipWebservice on NetworkModule from the Retrofit client.
   */
  public static VoipApi provide(NetworkModule instance, Retrofit client) {
    return Preconditions.checkNotNullFromProvides(instance.provideTwilioVoipWebservice(client));
  }
}
