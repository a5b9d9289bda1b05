/*
 * Static helpers that store a config and an event tracker directly in a
 * ManageAvailabilityFragment2's fields, which must stay visible to this package.
 */
package com.garlelia.android.crew.ui.availability;

import app.analytics.ClientEventTracker;
import app.config2.AppConfig2;

public final class AvailabilityDetailFieldInjector {
  public static void injectAppConfig(
      ManageAvailabilityFragment2 instance, AppConfig2 appConfig) {
    instance.appConfig = appConfig;
  }

  public static void injectTracker(
      ManageAvailabilityFragment2 instance, ClientEventTracker eventTracker) {
    instance.tracker = eventTracker;
  }
}
