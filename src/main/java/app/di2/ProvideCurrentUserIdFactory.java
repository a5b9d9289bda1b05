/*
 * Yields the current user id String by handing an AppConfig2 to
 * CoreAppModule.provideCurrentUserId. get pulls the config from its provider and delegates to the
 * static provide, which null-checks the result.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.config2.AppConfig2;
import javax.inject.Provider;

public final class ProvideCurrentUserIdFactory implements Factory<String> {
  public static String provide(CoreAppModule instance, AppConfig2 config) {
    // If the module returns null, a NullPointerException is thrown here rather than an absent id
    // being passed on.
    return Preconditions.checkNotNullFromProvides(instance.provideCurrentUserId(config));
  }

  private final CoreAppModule instance;
  private final Provider<AppConfig2> configProvider;

  public ProvideCurrentUserIdFactory(CoreAppModule instance, Provider<AppConfig2> configProvider) {
    this.instance = instance;
    this.configProvider = configProvider;
  }

  @Override
  public String get() {
    // Every call re-reads the config provider, so nothing is cached here.
    return provide(instance, configProvider.get());
  }

  public static ProvideCurrentUserIdFactory create(CoreAppModule instance, Provider<AppConfig2> configProvider) {
    return new ProvideCurrentUserIdFactory(instance, configProvider);
  }
}
