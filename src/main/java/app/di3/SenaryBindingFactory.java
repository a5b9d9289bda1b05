/*
 * Creates AppConfigApi from ServiceModule.provideAppConfigWebservice and a Retrofit drawn lazily
 * from its provider. get() is the only place that dependency is read.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import app.api.AppConfigApi;
import javax.inject.Provider;

/** Dagger factory for the {@link ServiceModule#provideAppConfigWebservice} binding. */
public final class SenaryBindingFactory implements Factory<AppConfigApi> {
  public static AppConfigApi proxyProvideAppConfigWebservice(
      ServiceModule module, Retrofit retrofit) {
    // The module's result must be non-null, or this throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideAppConfigWebservice(retrofit));
  }

  private final ServiceModule module;
  private final Provider<Retrofit> retrofitProvider;

  public SenaryBindingFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AppConfigApi get() {
    // No instance is held, so repeated calls run the module each time.
    return proxyProvideAppConfigWebservice(module, retrofitProvider.get());
  }

  public static SenaryBindingFactory create(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new SenaryBindingFactory(module, retrofitProvider);
  }
}
