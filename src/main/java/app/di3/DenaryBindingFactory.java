package app.di3;

import app.api.EmployeeAvailabilityApi;

/** Dagger factory for the {@link ServiceModule#provideAvailabilityWebservice} binding. */
public final class DenaryBindingFactory implements pd.c_2<EmployeeAvailabilityApi> {
  public static EmployeeAvailabilityApi proxyProvideAvailabilityWebservice(
      ServiceModule module, sm.v_2 retrofit) {
    // Every call reaches the module again with the caller's retrofit instance; no result is kept.
    return pd.e_2.d(module.provideAvailabilityWebservice(retrofit));
  }
}
