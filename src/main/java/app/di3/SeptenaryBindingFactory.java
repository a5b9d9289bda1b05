/*
 * Wires ScheduleApi into the graph: get() takes Retrofit from the injected provider and passes it
 * through the static proxy to ServiceModule.provideScheduleWebservice.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import app.api.ScheduleApi;
import javax.inject.Provider;

/** Dagger factory for the {@link ServiceModule#provideScheduleWebservice} binding. */
public final class SeptenaryBindingFactory implements Factory<ScheduleApi> {
  public static ScheduleApi proxyProvideScheduleWebservice(
      ServiceModule module, Retrofit retrofit) {
    // A null ScheduleApi from the module is turned into a NullPointerException at this point.
    return Preconditions.checkNotNullFromProvides(module.provideScheduleWebservice(retrofit));
  }

  private final ServiceModule module;
  /**
   * Consulted on every get() call rather than once at construction.
   */
  private final Provider<Retrofit> retrofitProvider;

  public SeptenaryBindingFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ScheduleApi get() {
    return proxyProvideScheduleWebservice(module, retrofitProvider.get());
  }

  public static SeptenaryBindingFactory create(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new SeptenaryBindingFactory(module, retrofitProvider);
  }
}
