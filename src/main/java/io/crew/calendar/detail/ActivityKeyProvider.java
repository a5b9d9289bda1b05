package io.crew.calendar.detail;

import android.app.Activity;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityKeyProvider implements Factory<String> {
  /**
   * The key is derived from the calendar item id read from this activity.
   */
  public static String provide(CalendarItemArgs activityArgs, Activity activity) {
    return Preconditions.checkNotNullFromProvides(activityArgs.getCalendarItemId(activity));
  }
}
