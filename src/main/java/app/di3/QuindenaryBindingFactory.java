/*
 * Provides UserApi by combining the stored ServiceModule with a Retrofit taken from the provider
 * on each get(), through provideUserWebservice.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import app.api.UserApi;
import javax.inject.Provider;

/** Dagger factory for the {@link ServiceModule#provideUserWebservice} binding. */
public final class QuindenaryBindingFactory implements Factory<UserApi> {
  public static UserApi proxyProvideUserWebservice(
      ServiceModule module, Retrofit retrofit) {
    // Callable without a factory instance. A null UserApi from the module raises
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideUserWebservice(retrofit));
  }

  private final ServiceModule module;
  private final Provider<Retrofit> retrofitProvider;

  public QuindenaryBindingFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UserApi get() {
    // Nothing is stored between calls, so every call repeats the module call.
    return proxyProvideUserWebservice(module, retrofitProvider.get());
  }

  public static QuindenaryBindingFactory create(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new QuindenaryBindingFactory(module, retrofitProvider);
  }
}
