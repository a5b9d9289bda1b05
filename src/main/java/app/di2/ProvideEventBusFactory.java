package app.di2;

import events.AppEventBus;

public final class ProvideEventBusFactory implements pd.c_2<AppEventBus> {
  /**
   * AppEventBus is supplied by CoreAppModule.provideEventBus, which takes no arguments.
   */
  public static AppEventBus provide(CoreAppModule instance) {
    return pd.e_2.d(instance.provideEventBus());
  }
}
