package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import app.api.CardApi;

/** Dagger factory for the {@link ServiceModule#provideCardWebservice} binding. */
public final class SexdenaryBindingFactory implements Factory<CardApi> {
  public static CardApi proxyProvideCardWebservice(
      ServiceModule module, Retrofit retrofit) {
    // Each call invokes the module again; this static helper caches nothing.
    return Preconditions.checkNotNullFromProvides(module.provideCardWebservice(retrofit));
  }
}
