package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import app.api.ProfileApi;

/** Dagger factory for the {@link ServiceModule#provideProfileWebservice} binding. */
public final class TertiaryBindingFactory implements Factory<ProfileApi> {
  public static ProfileApi proxyProvideProfileWebservice(
      ServiceModule module, Retrofit retrofit) {
    // Each call asks the module anew, using the retrofit instance it is given.
    return Preconditions.checkNotNullFromProvides(module.provideProfileWebservice(retrofit));
  }
}
