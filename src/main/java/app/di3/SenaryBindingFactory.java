package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import app.api.AppConfigApi;

/** Dagger factory for the {@link ServiceModule#provideAppConfigWebservice} binding. */
public final class SenaryBindingFactory implements Factory<AppConfigApi> {
  public static AppConfigApi proxyProvideAppConfigWebservice(
      ServiceModule module, Retrofit retrofit) {
    // Nothing is stored here; every call goes back to the module with the given retrofit.
    return Preconditions.checkNotNullFromProvides(module.provideAppConfigWebservice(retrofit));
  }
}
