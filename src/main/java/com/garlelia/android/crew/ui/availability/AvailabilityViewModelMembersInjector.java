/*
 * Writes the tracker directly into ManageAvailabilityFragment's package-visible tracker field.
 */
package com.garlelia.android.crew.ui.availability;

import app.analytics.ClientEventTracker;

public final class AvailabilityViewModelMembersInjector {
  public static void injectTracker(ManageAvailabilityFragment instance,
      ClientEventTracker tracker) {
    instance.tracker = tracker;
  }
}
