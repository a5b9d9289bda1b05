/*
 * Supplies a ClientEventTracker taken from CoreAppModule.provideClock, which takes no arguments.
 * get simply forwards to the static provide.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.analytics.ClientEventTracker;

public final class ProvideClockFactory implements Factory<ClientEventTracker> {
  public static ClientEventTracker provide(CoreAppModule instance) {
    // A null from the module raises a NullPointerException at this point.
    return Preconditions.checkNotNullFromProvides(instance.provideClock());
  }

  private final CoreAppModule instance;

  public ProvideClockFactory(CoreAppModule instance) {
    this.instance = instance;
  }

  @Override
  public ClientEventTracker get() {
    return provide(instance);
  }

  public static ProvideClockFactory create(CoreAppModule instance) {
    return new ProvideClockFactory(instance);
  }
}
