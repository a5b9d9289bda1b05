/*
 * Dagger factory for the CalendarItemAssignmentMode binding: get() fetches the reader and the
 * activity from their providers and passes them to provideMode, which reads the mode through the
 * reader from that activity.
 */
package io.crew.calendar.assignmentholder;

import android.app.Activity;

import io.crew.calendar.assignment.CalendarItemAssignmentMode;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AssignmentHolderModeExtra implements Factory<CalendarItemAssignmentMode> {
  public static CalendarItemAssignmentMode provideMode(AssignmentIntentReader reader,
      Activity activity) {
    // checkNotNullFromProvides throws on a null mode, so this binding never yields null.
    return Preconditions.checkNotNullFromProvides(reader.getMode(activity));
  }

  private final Provider<AssignmentIntentReader> readerProvider;
  private final Provider<Activity> activityProvider;

  public AssignmentHolderModeExtra(Provider<AssignmentIntentReader> readerProvider, Provider<Activity> activityProvider) {
    this.readerProvider = readerProvider;
    this.activityProvider = activityProvider;
  }

  @Override
  public CalendarItemAssignmentMode get() {
    // Nothing is cached; each call reads the mode again.
    return provideMode(readerProvider.get(), activityProvider.get());
  }

  public static AssignmentHolderModeExtra create(Provider<AssignmentIntentReader> readerProvider, Provider<Activity> activityProvider) {
    return new AssignmentHolderModeExtra(readerProvider, activityProvider);
  }
}
