package app.di3;

import app.api.RecurrenceScheduleApi;

/** Dagger factory for the {@link ServiceModule#provideRecurrenceScheduleWebservice} binding. */
public final class QuinaryBindingFactory implements pd.c_2<RecurrenceScheduleApi> {
  public static RecurrenceScheduleApi proxyProvideRecurrenceScheduleWebservice(
      ServiceModule module, sm.v_2 retrofit) {
    // The module method runs on every call, with the caller's retrofit instance; no result is
    // kept.
    return pd.e_2.d(module.provideRecurrenceScheduleWebservice(retrofit));
  }
}
