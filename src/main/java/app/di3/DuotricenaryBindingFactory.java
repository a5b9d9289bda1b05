package app.di3;

import app.api.MessageApi;

/** Dagger factory for the {@link ServiceModule#provideMessagesWebservice} binding. */
public final class DuotricenaryBindingFactory implements pd.c_2<MessageApi> {
  public static MessageApi proxyProvideMessagesWebservice(
      ServiceModule module, sm.v_2 retrofit) {
    // Each call reaches the module again with the supplied retrofit; nothing is cached.
    return pd.e_2.d(module.provideMessagesWebservice(retrofit));
  }
}
