package app.di3;

import app.api.DocumentApi;

/** Dagger factory for the {@link ServiceModule#provideDocumentWebservice} binding. */
public final class DuovicenaryBindingFactory implements pd.c_2<DocumentApi> {
  public static DocumentApi proxyProvideDocumentWebservice(
      ServiceModule module, sm.v_2 retrofit) {
    // Every call reaches the module with the supplied retrofit; no result is stored.
    return pd.e_2.d(module.provideDocumentWebservice(retrofit));
  }
}
