package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import app.api.PolicyApi;

/** Dagger factory for the {@link ServiceModule#provideOptInPolicyWebservice} binding. */
public final class QuattuortricenaryBindingFactory implements Factory<PolicyApi> {
  public static PolicyApi proxyProvideOptInPolicyWebservice(
      ServiceModule module, Retrofit retrofit) {
    // The module method runs on every call with the given retrofit; no instance is kept.
    return Preconditions.checkNotNullFromProvides(module.provideOptInPolicyWebservice(retrofit));
  }
}
