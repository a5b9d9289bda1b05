package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import app.api.UrlApi;

/** Dagger factory for the {@link ServiceModule#provideEntityWebservice} binding. */
public final class QuattuorvicenaryBindingFactory implements Factory<UrlApi> {
  public static UrlApi proxyProvideEntityWebservice(
      ServiceModule module, Retrofit retrofit) {
    // Each call invokes the module again; no instance is kept.
    return Preconditions.checkNotNullFromProvides(module.provideEntityWebservice(retrofit));
  }
}
