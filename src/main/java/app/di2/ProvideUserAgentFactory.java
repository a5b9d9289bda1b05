package app.di2;

import api2.UserAgentProvider;

public final class ProvideUserAgentFactory implements pd.c_2<String> {
  /**
   * The user-agent string is built by the module from the given UserAgentProvider.
   */
  public static String provide(NetworkModule instance, UserAgentProvider userAgentProvider) {
    return pd.e_2.d(instance.provideUserAgent(userAgentProvider));
  }
}
