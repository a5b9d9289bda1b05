package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import app.api.DecisionApi;

/** Dagger factory for the {@link ServiceModule#provideDecisionWebservice} binding. */
public final class TretricenaryBindingFactory implements Factory<DecisionApi> {
  public static DecisionApi proxyProvideDecisionWebservice(
      ServiceModule module, Retrofit retrofit) {
    // The retrofit argument goes straight to the module, which is invoked again each time.
    return Preconditions.checkNotNullFromProvides(module.provideDecisionWebservice(retrofit));
  }
}
