/*
 * Each helper assigns the tracker or the app config straight into a fragment field, so those
 * fields must be reachable from this package.
 */
package com.garlelia.android.crew.ui.availability;

import app.analytics.ClientEventTracker;

import app.config2.AppConfig2;

/**
 * Sets fields directly.
 */
public final class MinMaxShiftAvailabilityMembersInjector {
  public static void injectTracker(MinMaxShiftAvailabilityFragment instance,
      ClientEventTracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectAppConfig(MinMaxShiftAvailabilityFragment instance,
      AppConfig2 appConfig) {
    instance.appConfig = appConfig;
  }
}
