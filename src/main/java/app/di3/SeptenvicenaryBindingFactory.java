/*
 * Provides HelpContentApi by calling ServiceModule.provideHelpContentWebservice with the Retrofit
 * from the stored provider, which is resolved only when get() runs.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import app.api.HelpContentApi;
import javax.inject.Provider;

/** Dagger factory for the {@link ServiceModule#provideHelpContentWebservice} binding. */
public final class SeptenvicenaryBindingFactory implements Factory<HelpContentApi> {
  public static HelpContentApi proxyProvideHelpContentWebservice(
      ServiceModule module, Retrofit retrofit) {
    // Static path for callers that hold the module and a Retrofit. A null result throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideHelpContentWebservice(retrofit));
  }

  private final ServiceModule module;
  private final Provider<Retrofit> retrofitProvider;

  public SeptenvicenaryBindingFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public HelpContentApi get() {
    // Nothing is cached, so each call fetches Retrofit and rebuilds the API through the module.
    return proxyProvideHelpContentWebservice(module, retrofitProvider.get());
  }

  public static SeptenvicenaryBindingFactory create(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new SeptenvicenaryBindingFactory(module, retrofitProvider);
  }
}
