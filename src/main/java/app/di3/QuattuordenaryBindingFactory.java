/*
 * Hands out CalendarItemApi by giving ServiceModule.provideCalendarItemWebservice a Retrofit drawn
 * from the injected provider. The constructor and create() only store these two references.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import app.api.CalendarItemApi;
import javax.inject.Provider;

/** Dagger factory for the {@link ServiceModule#provideCalendarItemWebservice} binding. */
public final class QuattuordenaryBindingFactory implements Factory<CalendarItemApi> {
  public static CalendarItemApi proxyProvideCalendarItemWebservice(
      ServiceModule module, Retrofit retrofit) {
    // A null result from the module is turned into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(module.provideCalendarItemWebservice(retrofit));
  }

  private final ServiceModule module;
  private final Provider<Retrofit> retrofitProvider;

  public QuattuordenaryBindingFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CalendarItemApi get() {
    // No result is kept, so both the provider lookup and the module call happen on every request.
    return proxyProvideCalendarItemWebservice(module, retrofitProvider.get());
  }

  public static QuattuordenaryBindingFactory create(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new QuattuordenaryBindingFactory(module, retrofitProvider);
  }
}
