package app.di2;

import app.conversation.api.ConversationApi;
import sm.v_2;

public final class ProvideAuthWebserviceFactory implements pd.c_2<ConversationApi> {
  /**
   * ConversationApi is created by NetworkModule.provideAuthWebservice from the given v_2 client.
   */
  public static ConversationApi provide(NetworkModule instance, v_2 client) {
    return pd.e_2.d(instance.provideAuthWebservice(client));
  }
}
