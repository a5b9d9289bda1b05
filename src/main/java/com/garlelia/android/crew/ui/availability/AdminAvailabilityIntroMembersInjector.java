/*
 * Static setters write each dependency into a field of an AdminAvailabilityIntroActivity. Those
 * fields must therefore be reachable from this package and keep these names.
 */
package com.garlelia.android.crew.ui.availability;

import app.analytics.ClientEventTracker;

import app.data.OrganizationMembershipRepository;
import app.data.OrganizationRepository;

/**
 * Fields are assigned directly: tracker, organization repository and membership repository each go
 * to their matching field.
 */
public final class AdminAvailabilityIntroMembersInjector {
  public static void injectTracker(AdminAvailabilityIntroActivity instance,
      ClientEventTracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectOrganizationRepository(AdminAvailabilityIntroActivity instance,
      OrganizationRepository organizationRepository) {
    instance.organizationRepository = organizationRepository;
  }

  /**
   * The target field here is the m-prefixed one, unlike the other two.
   */
  public static void injectOrganizationMembershipRepository(AdminAvailabilityIntroActivity instance,
      OrganizationMembershipRepository organizationMembershipRepository) {
    instance.mOrganizationMembershipRepository = organizationMembershipRepository;
  }
}
