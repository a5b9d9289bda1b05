package app.di3;

import app.api.UrlApi;

/** Dagger factory for the {@link ServiceModule#provideEntityWebservice} binding. */
public final class QuattuorvicenaryBindingFactory implements pd.c_2<UrlApi> {
  public static UrlApi proxyProvideEntityWebservice(
      ServiceModule module, sm.v_2 retrofit) {
    // Each call invokes the module again; no instance is kept.
    return pd.e_2.d(module.provideEntityWebservice(retrofit));
  }
}
