/*
 * Makes ProfileApi injectable by passing the provider's Retrofit to
 * ServiceModule.provideProfileWebservice. create() and the constructor only record the module and
 * the provider.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import app.api.ProfileApi;
import javax.inject.Provider;

/** Dagger factory for the {@link ServiceModule#provideProfileWebservice} binding. */
public final class TertiaryBindingFactory implements Factory<ProfileApi> {
  public static ProfileApi proxyProvideProfileWebservice(
      ServiceModule module, Retrofit retrofit) {
    // A null ProfileApi from the module fails here with NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideProfileWebservice(retrofit));
  }

  private final ServiceModule module;
  private final Provider<Retrofit> retrofitProvider;

  public TertiaryBindingFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ProfileApi get() {
    // Runs the provider and the module on every call, and holds no instance between calls.
    return proxyProvideProfileWebservice(module, retrofitProvider.get());
  }

  public static TertiaryBindingFactory create(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new TertiaryBindingFactory(module, retrofitProvider);
  }
}
