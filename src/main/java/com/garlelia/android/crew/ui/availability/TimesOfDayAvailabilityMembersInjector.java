package com.garlelia.android.crew.ui.availability;

import app.analytics.ClientEventTracker;

import app.config2.AppConfig2;

/**
 * Fields are set directly. The tracker goes to tracker and the config goes to analytics, whatever
 * the parameter names say.
 */
public final class TimesOfDayAvailabilityMembersInjector {
  public static void injectTracker(TimesOfDayAvailabilityFragment instance,
      ClientEventTracker viewModelFactory) {
    instance.tracker = viewModelFactory;
  }

  public static void injectAnalytics(TimesOfDayAvailabilityFragment instance,
      AppConfig2 presenter) {
    instance.analytics = presenter;
  }
}
