/*
 * Provides AppVersionApi by passing the Retrofit from its provider into
 * ServiceModule.provideAppVersionWebservice. get() routes through the static proxy, so the null
 * check applies on both paths.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import app.api.AppVersionApi;
import javax.inject.Provider;

/** Dagger factory for the {@link ServiceModule#provideAppVersionWebservice} binding. */
public final class OctonaryBindingFactory implements Factory<AppVersionApi> {
  public static AppVersionApi proxyProvideAppVersionWebservice(
      ServiceModule module, Retrofit retrofit) {
    // Throws NullPointerException when provideAppVersionWebservice returns null.
    return Preconditions.checkNotNullFromProvides(module.provideAppVersionWebservice(retrofit));
  }

  private final ServiceModule module;
  private final Provider<Retrofit> retrofitProvider;

  public OctonaryBindingFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AppVersionApi get() {
    // The Retrofit is requested here rather than in the constructor, so building the factory does
    // not build Retrofit.
    return proxyProvideAppVersionWebservice(module, retrofitProvider.get());
  }

  public static OctonaryBindingFactory create(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new OctonaryBindingFactory(module, retrofitProvider);
  }
}
