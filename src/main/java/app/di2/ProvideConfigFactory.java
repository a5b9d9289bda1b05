/*
 * Supplies the AppConfig2 from CoreAppModule.provideConfig with no other inputs; get forwards to
 * the static provide.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.config2.AppConfig2;

public final class ProvideConfigFactory implements Factory<AppConfig2> {
  public static AppConfig2 provide(CoreAppModule instance) {
    // checkNotNullFromProvides throws a NullPointerException when the module yields null.
    return Preconditions.checkNotNullFromProvides(instance.provideConfig());
  }

  private final CoreAppModule instance;

  public ProvideConfigFactory(CoreAppModule instance) {
    this.instance = instance;
  }

  @Override
  public AppConfig2 get() {
    return provide(instance);
  }

  public static ProvideConfigFactory create(CoreAppModule instance) {
    return new ProvideConfigFactory(instance);
  }
}
