package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

/** Dagger factory for the {@link ServiceModule#provideOkHttpClient()} binding. */
public final class OctovicenaryBindingFactory implements Factory<OkHttpClient> {
  public static OkHttpClient proxyProvideOkHttpClient(
      ServiceModule module) {
    // This takes only the module, and every call invokes its method again.
    return Preconditions.checkNotNullFromProvides(module.provideOkHttpClient());
  }
}
