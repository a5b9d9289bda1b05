/*
 * Supplies EmployeeAvailabilityApi to the Dagger graph. get() pulls a Retrofit from the injected
 * provider and hands it to ServiceModule.provideAvailabilityWebservice, and the static proxy lets
 * callers do the same without a factory instance.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import app.api.EmployeeAvailabilityApi;
import javax.inject.Provider;

/** Dagger factory for the {@link ServiceModule#provideAvailabilityWebservice} binding. */
public final class DenaryBindingFactory implements Factory<EmployeeAvailabilityApi> {
  public static EmployeeAvailabilityApi proxyProvideAvailabilityWebservice(
      ServiceModule module, Retrofit retrofit) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null API never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(module.provideAvailabilityWebservice(retrofit));
  }

  private final ServiceModule module;
  private final Provider<Retrofit> retrofitProvider;

  public DenaryBindingFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public EmployeeAvailabilityApi get() {
    return proxyProvideAvailabilityWebservice(module, retrofitProvider.get());
  }

  public static DenaryBindingFactory create(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new DenaryBindingFactory(module, retrofitProvider);
  }
}
