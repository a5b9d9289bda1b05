package app.di3;

import app.api.InboxApi;

/** Dagger factory for the {@link ServiceModule#provideInboxEntryWebservice} binding. */
public final class NovenvicenaryBindingFactory implements pd.c_2<InboxApi> {
  public static InboxApi proxyProvideInboxEntryWebservice(
      ServiceModule module, sm.v_2 retrofit) {
    // The retrofit instance is handed to the module, which runs again on every call.
    return pd.e_2.d(module.provideInboxEntryWebservice(retrofit));
  }
}
