/*
 * Provides the OkHttpClient binding by calling ServiceModule.provideOkHttpClient, which has no
 * other dependencies, so create() needs only the module.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

/** Dagger factory for the {@link ServiceModule#provideOkHttpClient()} binding. */
public final class OctovicenaryBindingFactory implements Factory<OkHttpClient> {
  public static OkHttpClient proxyProvideOkHttpClient(
      ServiceModule module) {
    // A null client from the module fails here with NullPointerException. Every get() call invokes
    // the module method again.
    return Preconditions.checkNotNullFromProvides(module.provideOkHttpClient());
  }

  private final ServiceModule module;

  public OctovicenaryBindingFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return proxyProvideOkHttpClient(module);
  }

  public static OctovicenaryBindingFactory create(ServiceModule module) {
    return new OctovicenaryBindingFactory(module);
  }
}
