/*
 * Builds RecurrenceScheduleApi for injection. get() fetches Retrofit from the provider and passes
 * it to ServiceModule.provideRecurrenceScheduleWebservice through the static proxy, which also
 * null-checks the result.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import app.api.RecurrenceScheduleApi;
import javax.inject.Provider;

/** Dagger factory for the {@link ServiceModule#provideRecurrenceScheduleWebservice} binding. */
public final class QuinaryBindingFactory implements Factory<RecurrenceScheduleApi> {
  public static RecurrenceScheduleApi proxyProvideRecurrenceScheduleWebservice(
      ServiceModule module, Retrofit retrofit) {
    // Throws NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(module.provideRecurrenceScheduleWebservice(retrofit));
  }

  private final ServiceModule module;
  /**
   * Read only inside get(), so this factory asks for Retrofit only when the API itself is
   * requested, never at construction.
   */
  private final Provider<Retrofit> retrofitProvider;

  public QuinaryBindingFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RecurrenceScheduleApi get() {
    return proxyProvideRecurrenceScheduleWebservice(module, retrofitProvider.get());
  }

  public static QuinaryBindingFactory create(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new QuinaryBindingFactory(module, retrofitProvider);
  }
}
