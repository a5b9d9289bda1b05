/*
 * Supplies an OrganizationRequest from NetworkModule.provideSessionHeaders, a module method that
 * takes no arguments. get forwards to the static provide.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import api2.OrganizationRequest;

public final class ProvideSessionHeadersFactory implements Factory<OrganizationRequest> {
  public static OrganizationRequest provide(NetworkModule instance) {
    // A null from the module raises a NullPointerException through checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(instance.provideSessionHeaders());
  }

  private final NetworkModule instance;

  public ProvideSessionHeadersFactory(NetworkModule instance) {
    this.instance = instance;
  }

  @Override
  public OrganizationRequest get() {
    return provide(instance);
  }

  public static ProvideSessionHeadersFactory create(NetworkModule instance) {
    return new ProvideSessionHeadersFactory(instance);
  }
}
