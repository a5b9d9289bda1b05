/*
 * Produces MembershipApi through ServiceModule.provideOrganizationGroupsWebservice, giving it the
 * Retrofit taken from the injected provider. get() uses the static proxy, so direct and factory
 * paths share one null check.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import app.api.MembershipApi;
import javax.inject.Provider;

/** Dagger factory for the {@link ServiceModule#provideOrganizationGroupsWebservice} binding. */
public final class SextricenaryBindingFactory implements Factory<MembershipApi> {
  public static MembershipApi proxyProvideOrganizationGroupsWebservice(
      ServiceModule module, Retrofit retrofit) {
    // A null MembershipApi from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(module.provideOrganizationGroupsWebservice(retrofit));
  }

  private final ServiceModule module;
  private final Provider<Retrofit> retrofitProvider;

  public SextricenaryBindingFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MembershipApi get() {
    // Retrofit is fetched on each call, and no instance is kept.
    return proxyProvideOrganizationGroupsWebservice(module, retrofitProvider.get());
  }

  public static SextricenaryBindingFactory create(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new SextricenaryBindingFactory(module, retrofitProvider);
  }
}
