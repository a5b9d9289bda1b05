package com.garlelia.android.crew.ui.availability;

import app.analytics.ClientEventTracker;
import app.di4.RepositoryContainer;

/**
 * These write appConfig and tracker directly, so both fields on ManageAvailabilityFragment2 must
 * stay visible to this package.
 */
public final class AvailabilityDetailFieldInjector {
  public static void injectDetailHelper(
      ManageAvailabilityFragment2 instance, RepositoryContainer repositoryContainer) {
    instance.appConfig = repositoryContainer;
  }

  public static void injectDetailDispatcher(
      ManageAvailabilityFragment2 instance, ClientEventTracker eventTracker) {
    instance.tracker = eventTracker;
  }
}
