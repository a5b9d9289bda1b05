/*
 * Produces ExperimentApi by passing a Retrofit from the injected provider to
 * ServiceModule.provideExperimentsWebservice. The factory only stores its two inputs until get()
 * is called.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import app.api.ExperimentApi;
import javax.inject.Provider;

/** Dagger factory for the {@link ServiceModule#provideExperimentsWebservice} binding. */
public final class QuinvicenaryBindingFactory implements Factory<ExperimentApi> {
  public static ExperimentApi proxyProvideExperimentsWebservice(
      ServiceModule module, Retrofit retrofit) {
    // A null result from the module becomes a NullPointerException here rather than an injected
    // null.
    return Preconditions.checkNotNullFromProvides(module.provideExperimentsWebservice(retrofit));
  }

  private final ServiceModule module;
  private final Provider<Retrofit> retrofitProvider;

  public QuinvicenaryBindingFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ExperimentApi get() {
    // Each call asks the provider again and reruns the module method.
    return proxyProvideExperimentsWebservice(module, retrofitProvider.get());
  }

  public static QuinvicenaryBindingFactory create(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new QuinvicenaryBindingFactory(module, retrofitProvider);
  }
}
