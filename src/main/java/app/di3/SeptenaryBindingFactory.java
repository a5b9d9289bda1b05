package app.di3;

import app.api.ScheduleApi;

/** Dagger factory for the {@link ServiceModule#provideScheduleWebservice} binding. */
public final class SeptenaryBindingFactory implements pd.c_2<ScheduleApi> {
  public static ScheduleApi proxyProvideScheduleWebservice(
      ServiceModule module, sm.v_2 retrofit) {
    // The retrofit argument goes straight to the module, which is invoked on every call.
    return pd.e_2.d(module.provideScheduleWebservice(retrofit));
  }
}
