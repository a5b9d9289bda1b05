/*
 * Sets the membership and organization repositories on a VoipUsageActivity by writing its fields
 * directly. Each method writes one separate field, so order is free and a repeat call just
 * replaces the value.
 */
package app.voip;

import com.garlelia.android.crew.voip.VoipUsageActivity;

import app.data.CompositeMembershipRepository;
import app.data.OrganizationRepository;

public final class VoipUsageActivityInjector {
  public static void injectMembershipRepository(VoipUsageActivity injectedktInstance,
      CompositeMembershipRepository membershipRepository) {
    injectedktInstance.membershipRepository = membershipRepository;
  }

  public static void injectOrganizationRepository(VoipUsageActivity injectedktInstance,
      OrganizationRepository organizationRepository) {
    injectedktInstance.organizationRepository = organizationRepository;
  }
}
