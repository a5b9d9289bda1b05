/*
 * Provides ResourceFetchApi by calling ServiceModule.provideIsServiceDownWebservice on a Retrofit
 * from the injected provider. get() goes through the static proxyProvideServiceStatusWebservice,
 * which performs that call and the null check.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import app.api.ResourceFetchApi;
import javax.inject.Provider;

/** Dagger factory for the {@link ServiceModule#provideIsServiceDownWebservice} binding. */
public final class TricenaryBindingFactory implements Factory<ResourceFetchApi> {
  public static ResourceFetchApi proxyProvideServiceStatusWebservice(
      ServiceModule module, Retrofit retrofit) {
    // A null result from provideIsServiceDownWebservice is turned into a NullPointerException
    // here.
    return Preconditions.checkNotNullFromProvides(module.provideIsServiceDownWebservice(retrofit));
  }

  private final ServiceModule module;
  private final Provider<Retrofit> retrofitProvider;

  public TricenaryBindingFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ResourceFetchApi get() {
    // Retrofit is requested on each call, and no ResourceFetchApi is kept between calls.
    return proxyProvideServiceStatusWebservice(module, retrofitProvider.get());
  }

  public static TricenaryBindingFactory create(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new TricenaryBindingFactory(module, retrofitProvider);
  }
}
