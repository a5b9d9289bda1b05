package com.garlelia.android.crew.ui.availability;

import app.analytics.ClientEventTracker;

import app.config2.AppConfig2;

/**
 * Sets fields directly; the config is stored in the factory field.
 */
public final class MinMaxHoursAvailabilityMembersInjector {
  public static void injectTracker(MinMaxHoursAvailabilityFragment instance,
      ClientEventTracker viewModelFactory) {
    instance.tracker = viewModelFactory;
  }

  public static void injectFactory(MinMaxHoursAvailabilityFragment instance,
      AppConfig2 presenter) {
    instance.factory = presenter;
  }
}
