/*
 * Yields a user-agent String by passing a UserAgentProvider to NetworkModule.provideUserAgent. get
 * takes the UserAgentProvider from its provider and calls the static provide, where a null result
 * is rejected; create wraps the constructor.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import api2.UserAgentProvider;
import javax.inject.Provider;

public final class ProvideUserAgentFactory implements Factory<String> {
  public static String provide(NetworkModule instance, UserAgentProvider userAgentProvider) {
    // If the module returns null, checkNotNullFromProvides throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideUserAgent(userAgentProvider));
  }

  private final NetworkModule instance;
  private final Provider<UserAgentProvider> userAgentProviderProvider;

  public ProvideUserAgentFactory(NetworkModule instance, Provider<UserAgentProvider> userAgentProviderProvider) {
    this.instance = instance;
    this.userAgentProviderProvider = userAgentProviderProvider;
  }

  @Override
  public String get() {
    // The UserAgentProvider is fetched again on every call, so the String is recomputed by the
    // module each time.
    return provide(instance, userAgentProviderProvider.get());
  }

  public static ProvideUserAgentFactory create(NetworkModule instance, Provider<UserAgentProvider> userAgentProviderProvider) {
    return new ProvideUserAgentFactory(instance, userAgentProviderProvider);
  }
}
