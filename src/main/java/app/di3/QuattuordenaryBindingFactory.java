package app.di3;

import app.api.CalendarItemApi;

/** Dagger factory for the {@link ServiceModule#provideCalendarItemWebservice} binding. */
public final class QuattuordenaryBindingFactory implements pd.c_2<CalendarItemApi> {
  public static CalendarItemApi proxyProvideCalendarItemWebservice(
      ServiceModule module, sm.v_2 retrofit) {
    // The retrofit argument goes straight to the module; every call invokes it again.
    return pd.e_2.d(module.provideCalendarItemWebservice(retrofit));
  }
}
