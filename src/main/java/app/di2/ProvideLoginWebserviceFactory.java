package app.di2;

import app.conversation.api.LoginEssentialsApi;
import sm.v_2;

public final class ProvideLoginWebserviceFactory implements pd.c_2<LoginEssentialsApi> {
  /**
   * LoginEssentialsApi is created by provideLoginWebservice on NetworkModule from the v_2 client.
   */
  public static LoginEssentialsApi provide(NetworkModule instance, v_2 client) {
    return pd.e_2.d(instance.provideLoginWebservice(client));
  }
}
