package app.di3;

import app.api.DecisionApi;

/** Dagger factory for the {@link ServiceModule#provideDecisionWebservice} binding. */
public final class TretricenaryBindingFactory implements pd.c_2<DecisionApi> {
  public static DecisionApi proxyProvideDecisionWebservice(
      ServiceModule module, sm.v_2 retrofit) {
    // The retrofit argument goes straight to the module, which is invoked again each time.
    return pd.e_2.d(module.provideDecisionWebservice(retrofit));
  }
}
