package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import app.api.ScheduleApi;

/** Dagger factory for the {@link ServiceModule#provideScheduleWebservice} binding. */
public final class SeptenaryBindingFactory implements Factory<ScheduleApi> {
  public static ScheduleApi proxyProvideScheduleWebservice(
      ServiceModule module, Retrofit retrofit) {
    // The retrofit argument goes straight to the module, which is invoked on every call.
    return Preconditions.checkNotNullFromProvides(module.provideScheduleWebservice(retrofit));
  }
}
