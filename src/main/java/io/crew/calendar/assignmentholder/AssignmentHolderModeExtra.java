package io.crew.calendar.assignmentholder;

import android.app.Activity;

import io.crew.calendar.assignment.CalendarItemAssignmentMode;

import provider.Provider;
import provider.Providers;

public final class AssignmentHolderModeExtra implements Provider<CalendarItemAssignmentMode> {
  public static CalendarItemAssignmentMode provideMode(AssignmentIntentReader reader,
      Activity activity) {
    // A null mode from the reader is rejected, so injected mode is never null.
    return Providers.checkNotNull(reader.getMode(activity));
  }
}
