/*
 * Produces WeekDefinitionApi by running ServiceModule.provideWeekDefinitionWebservice on the
 * Retrofit obtained from the injected provider when get() is called.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import app.api.WeekDefinitionApi;
import javax.inject.Provider;

/** Dagger factory for the {@link ServiceModule#provideWeekDefinitionWebservice} binding. */
public final class UnvicenaryBindingFactory implements Factory<WeekDefinitionApi> {
  public static WeekDefinitionApi proxyProvideWeekDefinitionWebservice(
      ServiceModule module, Retrofit retrofit) {
    // checkNotNullFromProvides rejects a null WeekDefinitionApi with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideWeekDefinitionWebservice(retrofit));
  }

  private final ServiceModule module;
  /**
   * Read only inside get(), so constructing the factory performs no Retrofit lookup.
   */
  private final Provider<Retrofit> retrofitProvider;

  public UnvicenaryBindingFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public WeekDefinitionApi get() {
    // No result is cached, so every call goes through the module again.
    return proxyProvideWeekDefinitionWebservice(module, retrofitProvider.get());
  }

  public static UnvicenaryBindingFactory create(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new UnvicenaryBindingFactory(module, retrofitProvider);
  }
}
