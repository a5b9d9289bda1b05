package app.di3;

import app.api.UserProfileApi;

/** Dagger factory for the {@link ServiceModule#provideEnterpriseWebservice} binding. */
public final class TrevicenaryBindingFactory implements pd.c_2<UserProfileApi> {
  public static UserProfileApi proxyProvideEnterpriseWebservice(
      ServiceModule module, sm.v_2 retrofit) {
    // The module method runs each time with the caller's retrofit; this class keeps nothing.
    return pd.e_2.d(module.provideEnterpriseWebservice(retrofit));
  }
}
