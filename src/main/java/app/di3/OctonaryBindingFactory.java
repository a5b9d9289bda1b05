package app.di3;

import app.api.AppVersionApi;

/** Dagger factory for the {@link ServiceModule#provideAppVersionWebservice} binding. */
public final class OctonaryBindingFactory implements pd.c_2<AppVersionApi> {
  public static AppVersionApi proxyProvideAppVersionWebservice(
      ServiceModule module, sm.v_2 retrofit) {
    // Each call invokes the module method again, using the retrofit instance supplied.
    return pd.e_2.d(module.provideAppVersionWebservice(retrofit));
  }
}
