package app.di2;

import app.analytics.ClientEventTracker;

public final class ProvideClockFactory implements pd.c_2<ClientEventTracker> {
  /**
   * ClientEventTracker is supplied by CoreAppModule.provideClock, which takes no arguments.
   */
  public static ClientEventTracker provide(CoreAppModule instance) {
    return pd.e_2.d(instance.provideClock());
  }
}
