/*
 * Gives code outside the welravel SelsaTorPresenter a way to write its conversation-creation
 * repository, RepositoryContainer and organization-membership repository by direct field
 * assignment, with no ordering among the three calls.
 */
package welravel;

import app.conversation2.ConversationCreateRepository;
import app.data.OrganizationMembershipRepository;
import app.di4.RepositoryContainer;

/**
 * Static setters for the SelsaTorPresenter in this package, not the selsator one. Each only
 * assigns one field.
 */
public final class ConversationFieldSetters {
    public static void setConversationCreateRepository(SelsaTorPresenter presenter, ConversationCreateRepository conversationCreateRepository) {
        presenter.mConversationCreateRepository = conversationCreateRepository;
    }

    /**
     * The RepositoryContainer is stored under mPermissionFactory, as in the selsator setters.
     */
    public static void setPermissionFactory(SelsaTorPresenter presenter, RepositoryContainer permissionFactory) {
        presenter.mPermissionFactory = permissionFactory;
    }

    public static void setOrganizationMembershipRepository(SelsaTorPresenter presenter, OrganizationMembershipRepository organizationMembershipRepository) {
        presenter.organizationMembershipRepository = organizationMembershipRepository;
    }
}
