package app.di3;

import app.api.AppConfigApi;

/** Dagger factory for the {@link ServiceModule#provideAppConfigWebservice} binding. */
public final class SenaryBindingFactory implements pd.c_2<AppConfigApi> {
  public static AppConfigApi proxyProvideAppConfigWebservice(
      ServiceModule module, sm.v_2 retrofit) {
    // Nothing is stored here; every call goes back to the module with the given retrofit.
    return pd.e_2.d(module.provideAppConfigWebservice(retrofit));
  }
}
