package app.di2;

import api2.OrganizationRequest;

public final class ProvideSessionHeadersFactory implements pd.c_2<OrganizationRequest> {
  /**
   * OrganizationRequest comes from NetworkModule.provideSessionHeaders, which takes no arguments.
   */
  public static OrganizationRequest provide(NetworkModule instance) {
    return pd.e_2.d(instance.provideSessionHeaders());
  }
}
