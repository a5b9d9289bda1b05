package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import app.api.WeekDefinitionApi;

/** Dagger factory for the {@link ServiceModule#provideWeekDefinitionWebservice} binding. */
public final class UnvicenaryBindingFactory implements Factory<WeekDefinitionApi> {
  public static WeekDefinitionApi proxyProvideWeekDefinitionWebservice(
      ServiceModule module, Retrofit retrofit) {
    // The caller's retrofit instance is handed to the module, which is invoked again on every
    // call.
    return Preconditions.checkNotNullFromProvides(module.provideWeekDefinitionWebservice(retrofit));
  }
}
