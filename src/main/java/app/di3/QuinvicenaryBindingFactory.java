package app.di3;

import app.api.ExperimentApi;

/** Dagger factory for the {@link ServiceModule#provideExperimentsWebservice} binding. */
public final class QuinvicenaryBindingFactory implements pd.c_2<ExperimentApi> {
  public static ExperimentApi proxyProvideExperimentsWebservice(
      ServiceModule module, sm.v_2 retrofit) {
    // The retrofit argument goes straight to the module on every call; nothing is cached.
    return pd.e_2.d(module.provideExperimentsWebservice(retrofit));
  }
}
