package app.di3;

import app.api.HelpContentApi;

/** Dagger factory for the {@link ServiceModule#provideHelpContentWebservice} binding. */
public final class SeptenvicenaryBindingFactory implements pd.c_2<HelpContentApi> {
  public static HelpContentApi proxyProvideHelpContentWebservice(
      ServiceModule module, sm.v_2 retrofit) {
    // Each call asks the module anew with the supplied retrofit; no result is kept.
    return pd.e_2.d(module.provideHelpContentWebservice(retrofit));
  }
}
