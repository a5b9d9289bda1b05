package io.crew.calendar.detail;

import config.AppConfig;
import pd.c_2;

public final class ViewModelKeyProvider implements c_2<String> {
  /**
   * The key is derived from the user id read through the app config.
   */
  public static String provide(CalendarItemArgs vmKeyModule, AppConfig config) {
    return pd.e_2.d(vmKeyModule.getUserId(config));
  }
}
