package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import app.api.BatchApi;

/** Dagger factory for the {@link ServiceModule#provideBatchWebservice} binding. */
public final class DuodenaryBindingFactory implements Factory<BatchApi> {
  public static BatchApi proxyProvideBatchWebservice(
      ServiceModule module, Retrofit retrofit) {
    // Each call asks the module anew, using the retrofit it is given.
    return Preconditions.checkNotNullFromProvides(module.provideBatchWebservice(retrofit));
  }
}
