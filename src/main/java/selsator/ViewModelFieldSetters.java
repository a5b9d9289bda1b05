/*
 * Assigns the dependencies of an AddToGroupViewModel one field at a time: group, membership,
 * organization-membership and organization repositories plus the User store. Each method is a
 * plain field write with no null check, so a later call overwrites an earlier one and a null
 * argument is kept.
 */
package selsator;

import app.data.GroupRepository;
import app.data.MembershipRepository;
import app.data.OrganizationMembershipRepository;
import app.data.OrganizationRepository;
import app.listdiff.ObservableStore;
import app.model.User;

public final class ViewModelFieldSetters {
    public static void setGroupRepository(AddToGroupViewModel viewModel, GroupRepository groupRepository) {
        viewModel.groupRepository = groupRepository;
    }

    /**
     * Takes MembershipRepository, while ViewFieldSetters.setGroupToUserMembershipRepository takes GroupToUserMembershipRepository.
     */
    public static void setMembershipRepository(AddToGroupViewModel viewModel, MembershipRepository membershipRepository) {
        viewModel.membershipRepository = membershipRepository;
    }

    public static void setOrganizationMembershipRepository(AddToGroupViewModel viewModel, OrganizationMembershipRepository organizationMembershipRepository) {
        viewModel.organizationMembershipRepository = organizationMembershipRepository;
    }

    public static void setOrganizationRepository(AddToGroupViewModel viewModel, OrganizationRepository organizationRepository) {
        viewModel.organizationRepository = organizationRepository;
    }

    /**
     * Fills usersCache from a parameter named coworkerCache, matching the setter for
     * SelsaTorListPresenter.
     */
    public static void setUsersCache(AddToGroupViewModel viewModel, ObservableStore<User> coworkerCache) {
        viewModel.usersCache = coworkerCache;
    }
}
