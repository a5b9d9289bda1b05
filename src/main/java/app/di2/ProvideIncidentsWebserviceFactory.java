package app.di2;

import app.message.reactions.MessageReportApi;
import sm.v_2;

public final class ProvideIncidentsWebserviceFactory implements pd.c_2<MessageReportApi> {
  /**
   * MessageReportApi comes from provideIncidentsWebservice on NetworkModule, given the v_2 client.
   */
  public static MessageReportApi provide(NetworkModule instance, v_2 client) {
    return pd.e_2.d(instance.provideIncidentsWebservice(client));
  }
}
