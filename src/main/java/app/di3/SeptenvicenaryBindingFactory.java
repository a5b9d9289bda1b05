package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import app.api.HelpContentApi;

/** Dagger factory for the {@link ServiceModule#provideHelpContentWebservice} binding. */
public final class SeptenvicenaryBindingFactory implements Factory<HelpContentApi> {
  public static HelpContentApi proxyProvideHelpContentWebservice(
      ServiceModule module, Retrofit retrofit) {
    // Each call asks the module anew with the supplied retrofit; no result is kept.
    return Preconditions.checkNotNullFromProvides(module.provideHelpContentWebservice(retrofit));
  }
}
