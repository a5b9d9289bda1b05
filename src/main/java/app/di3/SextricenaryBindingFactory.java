package app.di3;

import app.api.MembershipApi;

/** Dagger factory for the {@link ServiceModule#provideOrganizationGroupsWebservice} binding. */
public final class SextricenaryBindingFactory implements pd.c_2<MembershipApi> {
  public static MembershipApi proxyProvideOrganizationGroupsWebservice(
      ServiceModule module, sm.v_2 retrofit) {
    // The retrofit instance goes straight to the module, which runs on every call; no result is
    // cached.
    return pd.e_2.d(module.provideOrganizationGroupsWebservice(retrofit));
  }
}
