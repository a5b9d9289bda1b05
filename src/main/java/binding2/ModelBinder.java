/*
 * Assigns the two dependencies of a MembershipPresenter, a CompositeMembershipRepository and a
 * RepositoryContainer, directly to its fields; each method sets one field and does nothing else.
 */
package binding2;

import app.data.CompositeMembershipRepository;
import app.di4.RepositoryContainer;

public final class ModelBinder {
  /**
   * @see MembershipPresenter
   */
  public static void bindOrganizationMembershipRepository(MembershipPresenter instance,
      CompositeMembershipRepository organizationMembershipRepository) {
    instance.organizationMembershipRepository = organizationMembershipRepository;
  }

  /**
   * @see MembershipPresenter
   */
  public static void bindPermissionFactory(MembershipPresenter instance,
      RepositoryContainer permissionFactory) {
    instance.permissionFactory = permissionFactory;
  }
}
