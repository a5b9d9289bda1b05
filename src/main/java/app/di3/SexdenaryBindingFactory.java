/*
 * Gives the graph a CardApi, produced by ServiceModule.provideCardWebservice from the Retrofit
 * that the stored provider returns at request time.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import app.api.CardApi;
import javax.inject.Provider;

/** Dagger factory for the {@link ServiceModule#provideCardWebservice} binding. */
public final class SexdenaryBindingFactory implements Factory<CardApi> {
  public static CardApi proxyProvideCardWebservice(
      ServiceModule module, Retrofit retrofit) {
    // checkNotNullFromProvides rejects a null CardApi with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideCardWebservice(retrofit));
  }

  private final ServiceModule module;
  private final Provider<Retrofit> retrofitProvider;

  public SexdenaryBindingFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CardApi get() {
    // The factory keeps no result, so each call repeats the provider lookup and the module call.
    return proxyProvideCardWebservice(module, retrofitProvider.get());
  }

  public static SexdenaryBindingFactory create(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new SexdenaryBindingFactory(module, retrofitProvider);
  }
}
