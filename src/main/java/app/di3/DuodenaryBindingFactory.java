package app.di3;

import app.api.BatchApi;

/** Dagger factory for the {@link ServiceModule#provideBatchWebservice} binding. */
public final class DuodenaryBindingFactory implements pd.c_2<BatchApi> {
  public static BatchApi proxyProvideBatchWebservice(
      ServiceModule module, sm.v_2 retrofit) {
    // Each call asks the module anew, using the retrofit it is given.
    return pd.e_2.d(module.provideBatchWebservice(retrofit));
  }
}
