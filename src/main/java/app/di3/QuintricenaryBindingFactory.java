package app.di3;

import app.api.AddOnInstallApi;

/** Dagger factory for the {@link ServiceModule#provideOrganizationPolicyWebservice} binding. */
public final class QuintricenaryBindingFactory implements pd.c_2<AddOnInstallApi> {
  public static AddOnInstallApi proxyProvideOrganizationPolicyWebservice(
      ServiceModule module, sm.v_2 retrofit) {
    // Each call invokes the module again with the caller's retrofit; this factory stores nothing
    // between calls.
    return pd.e_2.d(module.provideOrganizationPolicyWebservice(retrofit));
  }
}
