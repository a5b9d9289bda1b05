package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import app.api.LocationApi;

/** Dagger factory for the {@link ServiceModule#provideLocationWebservice} binding. */
public final class UnitricenaryBindingFactory implements Factory<LocationApi> {
  public static LocationApi proxyProvideLocationWebservice(
      ServiceModule module, Retrofit retrofit) {
    // The module method is invoked on every call using the caller's retrofit instance.
    return Preconditions.checkNotNullFromProvides(module.provideLocationWebservice(retrofit));
  }
}
