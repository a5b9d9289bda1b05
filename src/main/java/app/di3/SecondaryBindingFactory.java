package app.di3;

import app.api.OrganizationApi;

/** Dagger factory for the {@link ServiceModule#provideOrganizationSettingsWebservice} binding. */
public final class SecondaryBindingFactory implements pd.c_2<OrganizationApi> {
  public static OrganizationApi proxyProvideOrganizationSettingsWebservice(
      ServiceModule module, sm.v_2 retrofit) {
    // The module method runs again on every call; nothing is cached in this class.
    return pd.e_2.d(module.provideOrganizationSettingsWebservice(retrofit));
  }
}
