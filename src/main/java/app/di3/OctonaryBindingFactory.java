package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import app.api.AppVersionApi;

/** Dagger factory for the {@link ServiceModule#provideAppVersionWebservice} binding. */
public final class OctonaryBindingFactory implements Factory<AppVersionApi> {
  public static AppVersionApi proxyProvideAppVersionWebservice(
      ServiceModule module, Retrofit retrofit) {
    // Each call invokes the module method again, using the retrofit instance supplied.
    return Preconditions.checkNotNullFromProvides(module.provideAppVersionWebservice(retrofit));
  }
}
