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
}
