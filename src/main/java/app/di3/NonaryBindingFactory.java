/*
 * Wires TaskApi into the graph by passing the provider's Retrofit to
 * ServiceModule.provideTaskWebservice. The factory stores only those two references and builds
 * nothing until get() is called.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import app.api.TaskApi;
import javax.inject.Provider;

/** Dagger factory for the {@link ServiceModule#provideTaskWebservice} binding. */
public final class NonaryBindingFactory implements Factory<TaskApi> {
  public static TaskApi proxyProvideTaskWebservice(
      ServiceModule module, Retrofit retrofit) {
    // checkNotNullFromProvides turns a null return from the module into a NullPointerException at
    // this point.
    return Preconditions.checkNotNullFromProvides(module.provideTaskWebservice(retrofit));
  }

  private final ServiceModule module;
  private final Provider<Retrofit> retrofitProvider;

  public NonaryBindingFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TaskApi get() {
    return proxyProvideTaskWebservice(module, retrofitProvider.get());
  }

  public static NonaryBindingFactory create(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new NonaryBindingFactory(module, retrofitProvider);
  }
}
