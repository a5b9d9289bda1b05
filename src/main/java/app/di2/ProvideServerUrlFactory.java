/*
 * Yields the server URL String by handing an AppConfig2 to CoreAppModule.provideServerUrl. get
 * takes the config from its provider and calls the static provide, which rejects a null result.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.config2.AppConfig2;
import javax.inject.Provider;

public final class ProvideServerUrlFactory implements Factory<String> {
  public static String provide(CoreAppModule instance, AppConfig2 config) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideServerUrl(config));
  }

  private final CoreAppModule instance;
  private final Provider<AppConfig2> configProvider;

  public ProvideServerUrlFactory(CoreAppModule instance, Provider<AppConfig2> configProvider) {
    this.instance = instance;
    this.configProvider = configProvider;
  }

  @Override
  public String get() {
    // The config provider is re-read on each call, and no URL is cached here.
    return provide(instance, configProvider.get());
  }

  public static ProvideServerUrlFactory create(CoreAppModule instance, Provider<AppConfig2> configProvider) {
    return new ProvideServerUrlFactory(instance, configProvider);
  }
}
