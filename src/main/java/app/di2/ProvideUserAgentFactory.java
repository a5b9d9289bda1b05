package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import api2.UserAgentProvider;

public final class ProvideUserAgentFactory implements Factory<String> {
  /**
   * The user-agent string is built by the module from the given UserAgentProvider.
   */
  public static String provide(NetworkModule instance, UserAgentProvider userAgentProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserAgent(userAgentProvider));
  }
}
