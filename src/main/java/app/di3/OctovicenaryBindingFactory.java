package app.di3;

/** Dagger factory for the {@link ServiceModule#provideOkHttpClient()} binding. */
public final class OctovicenaryBindingFactory implements pd.c_2<ol.z_2> {
  public static ol.z_2 proxyProvideOkHttpClient(
      ServiceModule module) {
    // This takes only the module, and every call invokes its method again.
    return pd.e_2.d(module.provideOkHttpClient());
  }
}
