/*
 * Provides DecisionApi from ServiceModule.provideDecisionWebservice, feeding it the Retrofit that
 * the injected provider returns at the time get() runs.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import app.api.DecisionApi;
import javax.inject.Provider;

/** Dagger factory for the {@link ServiceModule#provideDecisionWebservice} binding. */
public final class TretricenaryBindingFactory implements Factory<DecisionApi> {
  public static DecisionApi proxyProvideDecisionWebservice(
      ServiceModule module, Retrofit retrofit) {
    // checkNotNullFromProvides throws NullPointerException on a null DecisionApi, which keeps null
    // out of injection sites.
    return Preconditions.checkNotNullFromProvides(module.provideDecisionWebservice(retrofit));
  }

  private final ServiceModule module;
  private final Provider<Retrofit> retrofitProvider;

  public TretricenaryBindingFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DecisionApi get() {
    // No instance is cached, so repeated calls rebuild the API through the module.
    return proxyProvideDecisionWebservice(module, retrofitProvider.get());
  }

  public static TretricenaryBindingFactory create(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new TretricenaryBindingFactory(module, retrofitProvider);
  }
}
