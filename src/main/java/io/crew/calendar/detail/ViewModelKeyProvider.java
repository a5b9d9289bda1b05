/*
 * Supplies the user id as an injectable string: each get() takes the args and the app config from
 * its two providers and passes them to provide, which asks the args for the user id under that
 * config.
 */
package io.crew.calendar.detail;

import app.config2.AppConfig2;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ViewModelKeyProvider implements Factory<String> {
  public static String provide(CalendarItemArgs vmKeyModule, AppConfig2 config) {
    // A null user id throws here instead of being injected as null.
    return Preconditions.checkNotNullFromProvides(vmKeyModule.getUserId(config));
  }

  private final Provider<CalendarItemArgs> vmKeyModuleProvider;
  private final Provider<AppConfig2> configProvider;

  public ViewModelKeyProvider(Provider<CalendarItemArgs> vmKeyModuleProvider, Provider<AppConfig2> configProvider) {
    this.vmKeyModuleProvider = vmKeyModuleProvider;
    this.configProvider = configProvider;
  }

  @Override
  public String get() {
    return provide(vmKeyModuleProvider.get(), configProvider.get());
  }

  public static ViewModelKeyProvider create(Provider<CalendarItemArgs> vmKeyModuleProvider, Provider<AppConfig2> configProvider) {
    return new ViewModelKeyProvider(vmKeyModuleProvider, configProvider);
  }
}
