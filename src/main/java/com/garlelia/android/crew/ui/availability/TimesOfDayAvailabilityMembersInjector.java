package com.garlelia.android.crew.ui.availability;

import app.analytics.ClientEventTracker;

import app.config2.AppConfig2;

/**
 * Fields are set directly. The tracker goes to tracker and the config goes to appConfig.
 */
public final class TimesOfDayAvailabilityMembersInjector {
  public static void injectTracker(TimesOfDayAvailabilityFragment instance,
      ClientEventTracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectAppConfig(TimesOfDayAvailabilityFragment instance,
      AppConfig2 appConfig) {
    instance.appConfig = appConfig;
  }
}
