package app.di2;

import app.config2.AppConfig2;

public final class ProvideConfigFactory implements pd.c_2<AppConfig2> {
  /**
   * AppConfig2 comes straight from CoreAppModule, and the config-based factories here take it as
   * input.
   */
  public static AppConfig2 provide(CoreAppModule instance) {
    return pd.e_2.d(instance.provideConfig());
  }
}
