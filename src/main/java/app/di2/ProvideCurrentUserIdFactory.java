package app.di2;

import app.config2.AppConfig2;

public final class ProvideCurrentUserIdFactory implements pd.c_2<String> {
  /**
   * The current user id is derived by the module from the supplied AppConfig2.
   */
  public static String provide(CoreAppModule instance, AppConfig2 config) {
    return pd.e_2.d(instance.provideCurrentUserId(config));
  }
}
