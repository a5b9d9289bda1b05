package app.di3;

import app.api.CardApi;

/** Dagger factory for the {@link ServiceModule#provideCardWebservice} binding. */
public final class SexdenaryBindingFactory implements pd.c_2<CardApi> {
  public static CardApi proxyProvideCardWebservice(
      ServiceModule module, sm.v_2 retrofit) {
    // Each call invokes the module again; this static helper caches nothing.
    return pd.e_2.d(module.provideCardWebservice(retrofit));
  }
}
