/*
 * Supplies the AppEventBus from CoreAppModule.provideEventBus, with no other inputs; get forwards
 * to the static provide.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import events.AppEventBus;

public final class ProvideEventBusFactory implements Factory<AppEventBus> {
  public static AppEventBus provide(CoreAppModule instance) {
    // A null bus from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideEventBus());
  }

  private final CoreAppModule instance;

  public ProvideEventBusFactory(CoreAppModule instance) {
    this.instance = instance;
  }

  @Override
  public AppEventBus get() {
    return provide(instance);
  }

  public static ProvideEventBusFactory create(CoreAppModule instance) {
    return new ProvideEventBusFactory(instance);
  }
}
