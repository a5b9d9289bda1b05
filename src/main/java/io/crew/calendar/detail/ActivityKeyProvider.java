/*
 * Supplies the calendar item id as an injectable string: each get() pulls the args and the current
 * activity from its two providers and passes them to provide, which asks the args for that
 * activity's id.
 */
package io.crew.calendar.detail;

import android.app.Activity;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ActivityKeyProvider implements Factory<String> {
  /**
   * A null id throws here instead of being injected as null.
   */
  public static String provide(CalendarItemArgs activityArgs, Activity activity) {
    return Preconditions.checkNotNullFromProvides(activityArgs.getCalendarItemId(activity));
  }

  private final Provider<CalendarItemArgs> activityArgsProvider;
  private final Provider<Activity> activityProvider;

  public ActivityKeyProvider(Provider<CalendarItemArgs> activityArgsProvider, Provider<Activity> activityProvider) {
    this.activityArgsProvider = activityArgsProvider;
    this.activityProvider = activityProvider;
  }

  @Override
  public String get() {
    return provide(activityArgsProvider.get(), activityProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get() is called.
   */
  public static ActivityKeyProvider create(Provider<CalendarItemArgs> activityArgsProvider, Provider<Activity> activityProvider) {
    return new ActivityKeyProvider(activityArgsProvider, activityProvider);
  }
}
