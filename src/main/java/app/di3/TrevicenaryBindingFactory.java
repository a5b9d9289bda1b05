package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import app.api.UserProfileApi;

/** Dagger factory for the {@link ServiceModule#provideEnterpriseWebservice} binding. */
public final class TrevicenaryBindingFactory implements Factory<UserProfileApi> {
  public static UserProfileApi proxyProvideEnterpriseWebservice(
      ServiceModule module, Retrofit retrofit) {
    // The module method runs each time with the caller's retrofit; this class keeps nothing.
    return Preconditions.checkNotNullFromProvides(module.provideEnterpriseWebservice(retrofit));
  }
}
