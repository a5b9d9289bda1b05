package app.di3;

import app.api.TeamResourceApi;

/** Dagger factory for the {@link ServiceModule#provideZaldaNixWebservice} binding. */
public final class UndenaryBindingFactory implements pd.c_2<TeamResourceApi> {
  public static TeamResourceApi proxyProvideZaldaNixWebservice(
      ServiceModule module, sm.v_2 retrofit) {
    // The retrofit instance is handed straight to the module; nothing is cached between calls.
    return pd.e_2.d(module.provideZaldaNixWebservice(retrofit));
  }
}
