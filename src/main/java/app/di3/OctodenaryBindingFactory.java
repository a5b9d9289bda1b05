package app.di3;

import app.api.ConversationApi;

/** Dagger factory for the {@link ServiceModule#provideConversationWebservice} binding. */
public final class OctodenaryBindingFactory implements pd.c_2<ConversationApi> {
  public static ConversationApi proxyProvideConversationWebservice(
      ServiceModule module, sm.v_2 retrofit) {
    // The module method runs on every call with the given retrofit; nothing is cached here.
    return pd.e_2.d(module.provideConversationWebservice(retrofit));
  }
}
