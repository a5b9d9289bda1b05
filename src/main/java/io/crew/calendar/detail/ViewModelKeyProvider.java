package io.crew.calendar.detail;

import config.AppConfig;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewModelKeyProvider implements Factory<String> {
  /**
   * The key is derived from the user id read through the app config.
   */
  public static String provide(CalendarItemArgs vmKeyModule, AppConfig config) {
    return Preconditions.checkNotNullFromProvides(vmKeyModule.getUserId(config));
  }
}
