package com.garlelia.android.crew.ui.availability;

import app.analytics.ClientEventTracker;

import app.data.OrganizationMembershipRepository;
import app.data.OrganizationRepository;

/**
 * Fields are assigned directly: tracker, organization repository and membership repository each go
 * to their matching field, despite the parameter names.
 */
public final class AdminAvailabilityIntroMembersInjector {
  public static void injectTracker(AdminAvailabilityIntroActivity instance,
      ClientEventTracker viewModelFactory) {
    instance.tracker = viewModelFactory;
  }

  public static void injectOrganizationRepository(AdminAvailabilityIntroActivity instance,
      OrganizationRepository presenter) {
    instance.organizationRepository = presenter;
  }

  public static void injectOrganizationMembershipRepository(AdminAvailabilityIntroActivity instance,
      OrganizationMembershipRepository navigator) {
    instance.mOrganizationMembershipRepository = navigator;
  }
}
