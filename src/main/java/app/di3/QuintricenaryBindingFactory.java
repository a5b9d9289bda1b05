/*
 * Provides AddOnInstallApi, which it obtains from
 * ServiceModule.provideOrganizationPolicyWebservice using the Retrofit held by its provider. get()
 * delegates to the static proxy for both the call and the null check.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import app.api.AddOnInstallApi;
import javax.inject.Provider;

/** Dagger factory for the {@link ServiceModule#provideOrganizationPolicyWebservice} binding. */
public final class QuintricenaryBindingFactory implements Factory<AddOnInstallApi> {
  public static AddOnInstallApi proxyProvideOrganizationPolicyWebservice(
      ServiceModule module, Retrofit retrofit) {
    // A null AddOnInstallApi from provideOrganizationPolicyWebservice is rejected here with
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideOrganizationPolicyWebservice(retrofit));
  }

  private final ServiceModule module;
  private final Provider<Retrofit> retrofitProvider;

  public QuintricenaryBindingFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AddOnInstallApi get() {
    // Retrofit is requested on each call, and nothing is cached between calls.
    return proxyProvideOrganizationPolicyWebservice(module, retrofitProvider.get());
  }

  public static QuintricenaryBindingFactory create(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new QuintricenaryBindingFactory(module, retrofitProvider);
  }
}
