package com.garlelia.android.crew.ui.availability;

import app.analytics.ClientEventTracker;

import app.config2.AppConfig2;

/**
 * Sets fields directly; the config is stored in the factory field.
 */
public final class MinMaxShiftAvailabilityMembersInjector {
  public static void injectTracker(MinMaxShiftAvailabilityFragment instance,
      ClientEventTracker viewModelFactory) {
    instance.tracker = viewModelFactory;
  }

  public static void injectFactory(MinMaxShiftAvailabilityFragment instance,
      AppConfig2 presenter) {
    instance.factory = presenter;
  }
}
