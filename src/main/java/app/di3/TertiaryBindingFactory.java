package app.di3;

import app.api.ProfileApi;

/** Dagger factory for the {@link ServiceModule#provideProfileWebservice} binding. */
public final class TertiaryBindingFactory implements pd.c_2<ProfileApi> {
  public static ProfileApi proxyProvideProfileWebservice(
      ServiceModule module, sm.v_2 retrofit) {
    // Each call asks the module anew, using the retrofit instance it is given.
    return pd.e_2.d(module.provideProfileWebservice(retrofit));
  }
}
