package app.di3;

import app.api.LocationApi;

/** Dagger factory for the {@link ServiceModule#provideLocationWebservice} binding. */
public final class UnitricenaryBindingFactory implements pd.c_2<LocationApi> {
  public static LocationApi proxyProvideLocationWebservice(
      ServiceModule module, sm.v_2 retrofit) {
    // The module method is invoked on every call using the caller's retrofit instance.
    return pd.e_2.d(module.provideLocationWebservice(retrofit));
  }
}
