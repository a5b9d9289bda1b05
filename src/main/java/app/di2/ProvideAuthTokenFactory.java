package app.di2;

import app.config2.AppConfig2;

public final class ProvideAuthTokenFactory implements pd.c_2<String> {
  /**
   * The auth token string is derived by CoreAppModule from the supplied AppConfig2.
   */
  public static String provide(CoreAppModule instance, AppConfig2 config) {
    return pd.e_2.d(instance.provideAuthToken(config));
  }
}
