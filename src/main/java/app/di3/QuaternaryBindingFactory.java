package app.di3;

import app.api.OrgAddOnApi;

/** Dagger factory for the {@link ServiceModule#provideAddOnWebservice} binding. */
public final class QuaternaryBindingFactory implements pd.c_2<OrgAddOnApi> {
  public static OrgAddOnApi proxyProvideAddOnWebservice(
      ServiceModule module, sm.v_2 retrofit) {
    // Each call invokes the module again; this static helper caches nothing.
    return pd.e_2.d(module.provideAddOnWebservice(retrofit));
  }
}
