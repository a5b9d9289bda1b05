/*
 * Supplies PolicyApi by running ServiceModule.provideOptInPolicyWebservice on the Retrofit
 * obtained from its provider. get() and the static proxy share the same null check.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import app.api.PolicyApi;
import javax.inject.Provider;

/** Dagger factory for the {@link ServiceModule#provideOptInPolicyWebservice} binding. */
public final class QuattuortricenaryBindingFactory implements Factory<PolicyApi> {
  public static PolicyApi proxyProvideOptInPolicyWebservice(
      ServiceModule module, Retrofit retrofit) {
    // A null PolicyApi from the module causes a NullPointerException at this call.
    return Preconditions.checkNotNullFromProvides(module.provideOptInPolicyWebservice(retrofit));
  }

  private final ServiceModule module;
  private final Provider<Retrofit> retrofitProvider;

  public QuattuortricenaryBindingFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PolicyApi get() {
    // Retrofit is resolved lazily here, so creating the factory neither fetches Retrofit nor calls
    // the module.
    return proxyProvideOptInPolicyWebservice(module, retrofitProvider.get());
  }

  public static QuattuortricenaryBindingFactory create(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new QuattuortricenaryBindingFactory(module, retrofitProvider);
  }
}
