package io.crew.calendar.detail;

import config.AppConfig;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ViewModelKeyProvider implements Factory<String> {
  /**
   * The key is derived from the user id read through the app config.
   */
  public static String provide(CalendarItemArgs vmKeyModule, AppConfig config) {
    return Preconditions.checkNotNullFromProvides(vmKeyModule.getUserId(config));
  }

  private final Provider<CalendarItemArgs> vmKeyModuleProvider;
  private final Provider<AppConfig> configProvider;

  public ViewModelKeyProvider(Provider<CalendarItemArgs> vmKeyModuleProvider, Provider<AppConfig> configProvider) {
    this.vmKeyModuleProvider = vmKeyModuleProvider;
    this.configProvider = configProvider;
  }

  @Override
  public String get() {
    return provide(vmKeyModuleProvider.get(), configProvider.get());
  }

  public static ViewModelKeyProvider create(Provider<CalendarItemArgs> vmKeyModuleProvider, Provider<AppConfig> configProvider) {
    return new ViewModelKeyProvider(vmKeyModuleProvider, configProvider);
  }
}
