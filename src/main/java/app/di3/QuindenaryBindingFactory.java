package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import app.api.UserApi;

/** Dagger factory for the {@link ServiceModule#provideUserWebservice} binding. */
public final class QuindenaryBindingFactory implements Factory<UserApi> {
  public static UserApi proxyProvideUserWebservice(
      ServiceModule module, Retrofit retrofit) {
    // The module method is invoked on every call; no instance is kept.
    return Preconditions.checkNotNullFromProvides(module.provideUserWebservice(retrofit));
  }
}
