package app.di3;

import app.api.PolicyApi;

/** Dagger factory for the {@link ServiceModule#provideOptInPolicyWebservice} binding. */
public final class QuattuortricenaryBindingFactory implements pd.c_2<PolicyApi> {
  public static PolicyApi proxyProvideOptInPolicyWebservice(
      ServiceModule module, sm.v_2 retrofit) {
    // The module method runs on every call with the given retrofit; no instance is kept.
    return pd.e_2.d(module.provideOptInPolicyWebservice(retrofit));
  }
}
