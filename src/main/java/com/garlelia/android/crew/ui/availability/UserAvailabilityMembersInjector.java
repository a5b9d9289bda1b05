package com.garlelia.android.crew.ui.availability;

import app.analytics.ClientEventTracker;

import app.di4.RepositoryContainer;

import app.listdiff.ObservableStore;

import app.model.User;

/**
 * Assigns the repository container, the tracker and the user store directly; the parameter names
 * do not describe them.
 */
public final class UserAvailabilityMembersInjector {
  public static void injectRepositoryContainer(UserAvailabilityFragment instance,
      RepositoryContainer presenter) {
    instance.repositoryContainer = presenter;
  }

  public static void injectTracker(UserAvailabilityFragment instance,
      ClientEventTracker viewModelFactory) {
    instance.tracker = viewModelFactory;
  }

  public static void injectUserProvider(UserAvailabilityFragment instance,
      ObservableStore<User> userProvider) {
    instance.userStore = userProvider;
  }
}
