/*
 * Yields DocumentApi for injection by combining the stored ServiceModule and Retrofit provider
 * through ServiceModule.provideDocumentWebservice on each get() call. No instance is cached
 * between calls.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import app.api.DocumentApi;
import javax.inject.Provider;

/** Dagger factory for the {@link ServiceModule#provideDocumentWebservice} binding. */
public final class DuovicenaryBindingFactory implements Factory<DocumentApi> {
  /**
   * Static entry point that takes an already built Retrofit, runs provideDocumentWebservice and
   * rejects a null result with a NullPointerException.
   */
  public static DocumentApi proxyProvideDocumentWebservice(
      ServiceModule module, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(module.provideDocumentWebservice(retrofit));
  }

  private final ServiceModule module;
  private final Provider<Retrofit> retrofitProvider;

  public DuovicenaryBindingFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DocumentApi get() {
    return proxyProvideDocumentWebservice(module, retrofitProvider.get());
  }

  public static DuovicenaryBindingFactory create(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new DuovicenaryBindingFactory(module, retrofitProvider);
  }
}
