/*
 * Makes a UrlApi available by calling ServiceModule.provideEntityWebservice with the Retrofit that
 * the stored provider returns at request time.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import app.api.UrlApi;
import javax.inject.Provider;

/** Dagger factory for the {@link ServiceModule#provideEntityWebservice} binding. */
public final class QuattuorvicenaryBindingFactory implements Factory<UrlApi> {
  public static UrlApi proxyProvideEntityWebservice(
      ServiceModule module, Retrofit retrofit) {
    // checkNotNullFromProvides throws NullPointerException if provideEntityWebservice yields null,
    // which keeps null out of injection sites.
    return Preconditions.checkNotNullFromProvides(module.provideEntityWebservice(retrofit));
  }

  private final ServiceModule module;
  private final Provider<Retrofit> retrofitProvider;

  public QuattuorvicenaryBindingFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UrlApi get() {
    // Nothing is cached: each call fetches Retrofit and invokes the module again.
    return proxyProvideEntityWebservice(module, retrofitProvider.get());
  }

  public static QuattuorvicenaryBindingFactory create(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new QuattuorvicenaryBindingFactory(module, retrofitProvider);
  }
}
