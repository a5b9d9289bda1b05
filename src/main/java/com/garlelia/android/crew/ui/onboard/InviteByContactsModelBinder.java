package com.garlelia.android.crew.ui.onboard;

import app.data.OrganizationMembershipRepository;
import app.data.UserRepository;

/**
 * Delegate class to inject data for InviteByContactsModel.
 */
public final class InviteByContactsModelBinder {

  /**
   * Set the member repository object.
   *
   * @param arg the model to inject into
   * @param memberRepository the repository to set
   */
  public static void setMemberRepository(InviteByContactsModel arg,
      OrganizationMembershipRepository memberRepository) {
    // The model's field is package-private, so this setter must stay in its package.
    arg.memberRepository = memberRepository;
  }

  /**
   * Set the crew repository object.
   *
   * @param arg the model to inject into
   * @param crewRepository the repository to set
   */
  public static void setCrewRepository(InviteByContactsModel arg,
      UserRepository crewRepository) {
    // Same as above: the field is only reachable from this package.
    arg.crewRepository = crewRepository;
  }
}
