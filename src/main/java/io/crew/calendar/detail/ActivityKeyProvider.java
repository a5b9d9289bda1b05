package io.crew.calendar.detail;

import android.app.Activity;

import pd.c_2;

public final class ActivityKeyProvider implements c_2<String> {
  /**
   * The key is derived from the calendar item id read from this activity.
   */
  public static String provide(CalendarItemArgs activityArgs, Activity activity) {
    return pd.e_2.d(activityArgs.getCalendarItemId(activity));
  }
}
