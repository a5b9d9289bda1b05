package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.config2.AppConfig2;

public final class ProvideCurrentUserIdFactory implements Factory<String> {
  /**
   * The current user id is derived by the module from the supplied AppConfig2.
   */
  public static String provide(CoreAppModule instance, AppConfig2 config) {
    return Preconditions.checkNotNullFromProvides(instance.provideCurrentUserId(config));
  }
}
