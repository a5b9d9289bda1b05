/*
 * Dagger factory for a String that is the calendar item id: every get() takes a reader and an
 * activity from their providers and hands them to provideCalendarItemId, which asks the reader for
 * the id.
 */
package io.crew.calendar.assignmentholder;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AssignmentHolderStringExtra implements Factory<String> {
  public static String provideCalendarItemId(AssignmentIntentReader reader, Activity activity) {
    // A null id from the reader makes checkNotNullFromProvides throw instead of providing null.
    return Preconditions.checkNotNullFromProvides(reader.getCalendarItemId(activity));
  }

  private final Provider<AssignmentIntentReader> readerProvider;
  private final Provider<Activity> activityProvider;

  public AssignmentHolderStringExtra(Provider<AssignmentIntentReader> readerProvider, Provider<Activity> activityProvider) {
    this.readerProvider = readerProvider;
    this.activityProvider = activityProvider;
  }

  @Override
  public String get() {
    return provideCalendarItemId(readerProvider.get(), activityProvider.get());
  }

  public static AssignmentHolderStringExtra create(Provider<AssignmentIntentReader> readerProvider, Provider<Activity> activityProvider) {
    return new AssignmentHolderStringExtra(readerProvider, activityProvider);
  }
}
