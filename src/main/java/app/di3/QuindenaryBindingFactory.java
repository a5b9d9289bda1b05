package app.di3;

import app.api.UserApi;

/** Dagger factory for the {@link ServiceModule#provideUserWebservice} binding. */
public final class QuindenaryBindingFactory implements pd.c_2<UserApi> {
  public static UserApi proxyProvideUserWebservice(
      ServiceModule module, sm.v_2 retrofit) {
    // The module method is invoked on every call; no instance is kept.
    return pd.e_2.d(module.provideUserWebservice(retrofit));
  }
}
