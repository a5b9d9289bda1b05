/*
 * Each static method writes one dependency into its own field of a UserAvailabilityFragment, so
 * those fields must be reachable from this package. None of the values is checked for null.
 */
package com.garlelia.android.crew.ui.availability;

import app.analytics.ClientEventTracker;

import app.di4.RepositoryContainer;

import app.listdiff.ObservableStore;

import app.model.User;

/**
 * Assigns the repository container, the tracker and the user store directly.
 */
public final class UserAvailabilityMembersInjector {
  public static void injectRepositoryContainer(UserAvailabilityFragment instance,
      RepositoryContainer repositoryContainer) {
    instance.repositoryContainer = repositoryContainer;
  }

  public static void injectTracker(UserAvailabilityFragment instance,
      ClientEventTracker tracker) {
    instance.tracker = tracker;
  }

  /**
   * The store is typed on User, matching the fragment's ObservableStore<User> field.
   */
  public static void injectUserStore(UserAvailabilityFragment instance,
      ObservableStore<User> userStore) {
    instance.userStore = userStore;
  }
}
