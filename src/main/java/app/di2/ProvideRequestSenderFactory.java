/*
 * Supplies a RequestSender taken from CoreAppModule.provideThreadScheduler, which needs no inputs.
 * get forwards to the static provide.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import api.RequestSender;

public final class ProvideRequestSenderFactory implements Factory<RequestSender> {
  public static RequestSender provide(CoreAppModule instance) {
    // If the module returns null, a NullPointerException is thrown here instead of a null sender
    // being passed on.
    return Preconditions.checkNotNullFromProvides(instance.provideThreadScheduler());
  }

  private final CoreAppModule instance;

  public ProvideRequestSenderFactory(CoreAppModule instance) {
    this.instance = instance;
  }

  @Override
  public RequestSender get() {
    return provide(instance);
  }

  public static ProvideRequestSenderFactory create(CoreAppModule instance) {
    return new ProvideRequestSenderFactory(instance);
  }
}
