package app.di2;

import app.api.VoipApi;
import sm.v_2;

public final class ProvideTwilioVoipWebserviceFactory implements pd.c_2<VoipApi> {
  /**
   * VoipApi is created by provideTwilioVoipWebservice on NetworkModule from the v_2 client.
   */
  public static VoipApi provide(NetworkModule instance, v_2 client) {
    return pd.e_2.d(instance.provideTwilioVoipWebservice(client));
  }
}
