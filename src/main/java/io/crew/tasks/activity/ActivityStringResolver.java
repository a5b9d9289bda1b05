package io.crew.tasks.activity;

import provide.Provider;
import provide.Providers;

import app.config2.AppConfig2;

public final class ActivityStringResolver implements Provider<String> {

  /**
   * Looks up the current user id in extras, resolved against cfg.
   */
  public static String resolveString(ActivityExtras extras, AppConfig2 cfg) {
    return Providers.of(extras.getCurrentUserId(cfg));
  }
}
