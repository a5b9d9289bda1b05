package com.garlelia.android.crew.ui.availability;

import app.analytics.ClientEventTracker;
import app.config2.AppConfig2;

/**
 * These write appConfig and tracker directly, so both fields must stay visible to this
 * package.
 */
public final class DaysOfWeekFieldInjector {
  public static void injectAppConfig(
      DaysOfWeekAvailabilityFragment instance, AppConfig2 appConfig) {
    instance.appConfig = appConfig;
  }

  public static void injectTracker(
      DaysOfWeekAvailabilityFragment instance, ClientEventTracker eventTracker) {
    instance.tracker = eventTracker;
  }
}
