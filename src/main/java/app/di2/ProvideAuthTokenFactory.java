package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.config2.AppConfig2;

public final class ProvideAuthTokenFactory implements Factory<String> {
  /**
   * The auth token string is derived by CoreAppModule from the supplied AppConfig2.
   */
  public static String provide(CoreAppModule instance, AppConfig2 config) {
    return Preconditions.checkNotNullFromProvides(instance.provideAuthToken(config));
  }
}
