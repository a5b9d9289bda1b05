package io.crew.calendar.assignmentholder;

import android.app.Activity;

import provider.Provider;
import provider.Providers;

public final class AssignmentHolderStringExtra implements Provider<String> {
  public static String provideCalendarItemId(AssignmentIntentReader reader, Activity activity) {
    // A null calendar item id is rejected here rather than injected.
    return Providers.checkNotNull(reader.getCalendarItemId(activity));
  }
}
