/*
 * Makes TeamResourceApi injectable by passing the Retrofit from its provider to
 * ServiceModule.provideZaldaNixWebservice, with get() routed through the static proxy.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import app.api.TeamResourceApi;
import javax.inject.Provider;

/** Dagger factory for the {@link ServiceModule#provideZaldaNixWebservice} binding. */
public final class UndenaryBindingFactory implements Factory<TeamResourceApi> {
  public static TeamResourceApi proxyProvideZaldaNixWebservice(
      ServiceModule module, Retrofit retrofit) {
    // A null TeamResourceApi from the module throws NullPointerException at this point instead of
    // being injected.
    return Preconditions.checkNotNullFromProvides(module.provideZaldaNixWebservice(retrofit));
  }

  private final ServiceModule module;
  private final Provider<Retrofit> retrofitProvider;

  public UndenaryBindingFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TeamResourceApi get() {
    // Retrofit is looked up lazily on each call, and the factory keeps no result.
    return proxyProvideZaldaNixWebservice(module, retrofitProvider.get());
  }

  public static UndenaryBindingFactory create(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new UndenaryBindingFactory(module, retrofitProvider);
  }
}
