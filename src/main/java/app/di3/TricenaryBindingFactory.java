package app.di3;

import app.api.ResourceFetchApi;

/** Dagger factory for the {@link ServiceModule#provideServiceStatusWebservice} binding. */
public final class TricenaryBindingFactory implements pd.c_2<ResourceFetchApi> {
  public static ResourceFetchApi proxyProvideServiceStatusWebservice(
      ServiceModule module, sm.v_2 retrofit) {
    // Nothing is stored here; each call goes back to the module with the given retrofit.
    return pd.e_2.d(module.provideServiceStatusWebservice(retrofit));
  }
}
