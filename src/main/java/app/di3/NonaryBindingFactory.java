package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import app.api.TaskApi;

/** Dagger factory for the {@link ServiceModule#provideTaskWebservice} binding. */
public final class NonaryBindingFactory implements Factory<TaskApi> {
  public static TaskApi proxyProvideTaskWebservice(
      ServiceModule module, Retrofit retrofit) {
    // The module method runs each time; this factory keeps no instance.
    return Preconditions.checkNotNullFromProvides(module.provideTaskWebservice(retrofit));
  }
}
