/*
 * Supplies LocationApi through ServiceModule.provideLocationWebservice, using the Retrofit that
 * the stored provider returns. The constructor and create() only keep references.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import app.api.LocationApi;
import javax.inject.Provider;

/** Dagger factory for the {@link ServiceModule#provideLocationWebservice} binding. */
public final class UnitricenaryBindingFactory implements Factory<LocationApi> {
  public static LocationApi proxyProvideLocationWebservice(
      ServiceModule module, Retrofit retrofit) {
    // Static path for code that already holds a Retrofit. A null result from the module raises
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideLocationWebservice(retrofit));
  }

  private final ServiceModule module;
  private final Provider<Retrofit> retrofitProvider;

  public UnitricenaryBindingFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LocationApi get() {
    // Each call reruns both the provider lookup and the module method.
    return proxyProvideLocationWebservice(module, retrofitProvider.get());
  }

  public static UnitricenaryBindingFactory create(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new UnitricenaryBindingFactory(module, retrofitProvider);
  }
}
