package binding2;

import app.data.CompositeMembershipRepository;
import app.di4.RepositoryContainer;

/**
 * Each method writes one field of MembershipPresenter directly and replaces any earlier value.
 */
public final class ModelBinder {
  /**
   * @see MembershipPresenter
   */
  public static void bindPrimary(MembershipPresenter instance,
      CompositeMembershipRepository it) {
    instance.organizationMembershipRepository = it;
  }

  /**
   * @see MembershipPresenter
   */
  public static void bindSecondary(MembershipPresenter instance,
      RepositoryContainer it) {
    // The repository container is stored in the permissionFactory field.
    instance.permissionFactory = it;
  }
}
