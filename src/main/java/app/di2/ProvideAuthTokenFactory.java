/*
 * Yields the auth token String by passing an AppConfig2 to CoreAppModule.provideAuthToken. get
 * takes the config from its provider and goes through the static provide, which rejects a null
 * result.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.config2.AppConfig2;
import javax.inject.Provider;

public final class ProvideAuthTokenFactory implements Factory<String> {
  public static String provide(CoreAppModule instance, AppConfig2 config) {
    // A null token from the module ends in a NullPointerException here rather than a null String
    // reaching callers.
    return Preconditions.checkNotNullFromProvides(instance.provideAuthToken(config));
  }

  private final CoreAppModule instance;
  private final Provider<AppConfig2> configProvider;

  public ProvideAuthTokenFactory(CoreAppModule instance, Provider<AppConfig2> configProvider) {
    this.instance = instance;
    this.configProvider = configProvider;
  }

  @Override
  public String get() {
    // The config is re-read from its provider on each call, and nothing is cached in this factory.
    return provide(instance, configProvider.get());
  }

  public static ProvideAuthTokenFactory create(CoreAppModule instance, Provider<AppConfig2> configProvider) {
    return new ProvideAuthTokenFactory(instance, configProvider);
  }
}
