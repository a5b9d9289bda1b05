/*
 * Supplies UserProfileApi, obtained from ServiceModule.provideEnterpriseWebservice with the
 * Retrofit from the stored provider. Until get() is called, the factory does nothing beyond
 * storing those references.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import app.api.UserProfileApi;
import javax.inject.Provider;

/** Dagger factory for the {@link ServiceModule#provideEnterpriseWebservice} binding. */
public final class TrevicenaryBindingFactory implements Factory<UserProfileApi> {
  public static UserProfileApi proxyProvideEnterpriseWebservice(
      ServiceModule module, Retrofit retrofit) {
    // Rejects a null UserProfileApi from the module with NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideEnterpriseWebservice(retrofit));
  }

  private final ServiceModule module;
  private final Provider<Retrofit> retrofitProvider;

  public TrevicenaryBindingFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UserProfileApi get() {
    // The provider and the module are both consulted on every call.
    return proxyProvideEnterpriseWebservice(module, retrofitProvider.get());
  }

  public static TrevicenaryBindingFactory create(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new TrevicenaryBindingFactory(module, retrofitProvider);
  }
}
