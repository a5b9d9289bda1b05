package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import app.api.CalendarItemApi;

/** Dagger factory for the {@link ServiceModule#provideCalendarItemWebservice} binding. */
public final class QuattuordenaryBindingFactory implements Factory<CalendarItemApi> {
  public static CalendarItemApi proxyProvideCalendarItemWebservice(
      ServiceModule module, Retrofit retrofit) {
    // The retrofit argument goes straight to the module; every call invokes it again.
    return Preconditions.checkNotNullFromProvides(module.provideCalendarItemWebservice(retrofit));
  }
}
