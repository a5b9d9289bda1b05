package app.di2;

import processing.ProcessingApi;
import sm.v_2;

public final class ProvideProcessingWebserviceFactory implements pd.c_2<ProcessingApi> {
  /**
   * ProcessingApi is created by provideProcessingWebservice on NetworkModule from the v_2 client.
   */
  public static ProcessingApi provide(NetworkModule instance, v_2 client) {
    return pd.e_2.d(instance.provideProcessingWebservice(client));
  }
}
