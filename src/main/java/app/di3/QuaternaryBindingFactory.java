package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import app.api.OrgAddOnApi;

/** Dagger factory for the {@link ServiceModule#provideAddOnWebservice} binding. */
public final class QuaternaryBindingFactory implements Factory<OrgAddOnApi> {
  public static OrgAddOnApi proxyProvideAddOnWebservice(
      ServiceModule module, Retrofit retrofit) {
    // Each call invokes the module again; this static helper caches nothing.
    return Preconditions.checkNotNullFromProvides(module.provideAddOnWebservice(retrofit));
  }
}
