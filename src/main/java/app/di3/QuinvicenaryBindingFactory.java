package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import app.api.ExperimentApi;

/** Dagger factory for the {@link ServiceModule#provideExperimentsWebservice} binding. */
public final class QuinvicenaryBindingFactory implements Factory<ExperimentApi> {
  public static ExperimentApi proxyProvideExperimentsWebservice(
      ServiceModule module, Retrofit retrofit) {
    // The retrofit argument goes straight to the module on every call; nothing is cached.
    return Preconditions.checkNotNullFromProvides(module.provideExperimentsWebservice(retrofit));
  }
}
