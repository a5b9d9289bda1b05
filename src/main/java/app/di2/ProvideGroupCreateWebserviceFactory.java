package app.di2;

import app.conversation.api.GroupApi;
import sm.v_2;

public final class ProvideGroupCreateWebserviceFactory implements pd.c_2<GroupApi> {
  /**
   * GroupApi is created by the module's provideGroupCreateWebservice from the given v_2 client.
   */
  public static GroupApi provide(NetworkModule instance, v_2 client) {
    return pd.e_2.d(instance.provideGroupCreateWebservice(client));
  }
}
