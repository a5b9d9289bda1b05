/*
 * Produces the BatchApi binding by feeding a Retrofit instance into
 * ServiceModule.provideBatchWebservice. create() and the constructor only store the module and
 * provider, so no Retrofit is requested until get() runs.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import app.api.BatchApi;
import javax.inject.Provider;

/** Dagger factory for the {@link ServiceModule#provideBatchWebservice} binding. */
public final class DuodenaryBindingFactory implements Factory<BatchApi> {
  public static BatchApi proxyProvideBatchWebservice(
      ServiceModule module, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(module.provideBatchWebservice(retrofit));
  }

  private final ServiceModule module;
  private final Provider<Retrofit> retrofitProvider;

  public DuodenaryBindingFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BatchApi get() {
    // This factory keeps no built instance, so each call fetches Retrofit from the provider and
    // invokes the module again.
    return proxyProvideBatchWebservice(module, retrofitProvider.get());
  }

  public static DuodenaryBindingFactory create(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new DuodenaryBindingFactory(module, retrofitProvider);
  }
}
