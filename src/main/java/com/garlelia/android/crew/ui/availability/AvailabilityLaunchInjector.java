/*
 * Stores a RepositoryContainer straight into AvailabilityLaunchActivity's permissionFactory field,
 * which must stay visible to this package.
 */
package com.garlelia.android.crew.ui.availability;

import app.di4.RepositoryContainer;

public final class AvailabilityLaunchInjector {
  public static void injectPermissionFactory(
       AvailabilityLaunchActivity instance, RepositoryContainer repositoryContainer) {
    instance.permissionFactory = repositoryContainer;
  }
}
