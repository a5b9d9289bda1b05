package app.di2;

public final class ProvideLocaleBcp47Factory implements pd.c_2<String> {
  /**
   * The locale string is whatever NetworkModule.provideLocaleBcp47 returns, passed through
   * pd.e_2.d.
   */
  public static String provide(NetworkModule instance) {
    return pd.e_2.d(instance.provideLocaleBcp47());
  }
}
