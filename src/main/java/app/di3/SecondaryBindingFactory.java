/*
 * Supplies OrganizationApi for injection by calling
 * ServiceModule.provideOrganizationSettingsWebservice with the Retrofit that the stored provider
 * returns. The static proxy serves both direct creation and creation through the factory.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import app.api.OrganizationApi;
import javax.inject.Provider;

/** Dagger factory for the {@link ServiceModule#provideOrganizationSettingsWebservice} binding. */
public final class SecondaryBindingFactory implements Factory<OrganizationApi> {
  public static OrganizationApi proxyProvideOrganizationSettingsWebservice(
      ServiceModule module, Retrofit retrofit) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(module.provideOrganizationSettingsWebservice(retrofit));
  }

  private final ServiceModule module;
  private final Provider<Retrofit> retrofitProvider;

  public SecondaryBindingFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public OrganizationApi get() {
    // Retrofit is fetched here on demand, and no OrganizationApi is kept, so each call builds the
    // API through the module again.
    return proxyProvideOrganizationSettingsWebservice(module, retrofitProvider.get());
  }

  public static SecondaryBindingFactory create(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new SecondaryBindingFactory(module, retrofitProvider);
  }
}
