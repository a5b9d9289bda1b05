/*
 * Supplies a locale String from NetworkModule, which needs no inputs for it. get forwards to the
 * static provide, and create wraps the constructor.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideLocaleBcp47Factory implements Factory<String> {
  /**
   * The locale string is whatever NetworkModule.provideLocaleBcp47 returns, passed through
   * Preconditions.checkNotNullFromProvides.
   */
  public static String provide(NetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideLocaleBcp47());
  }

  private final NetworkModule instance;

  public ProvideLocaleBcp47Factory(NetworkModule instance) {
    this.instance = instance;
  }

  @Override
  public String get() {
    // No value is stored here, so each call asks the module again; the factory type alone does not
    // say which String it yields, only the module method it calls.
    return provide(instance);
  }

  public static ProvideLocaleBcp47Factory create(NetworkModule instance) {
    return new ProvideLocaleBcp47Factory(instance);
  }
}
