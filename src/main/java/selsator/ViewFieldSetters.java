/*
 * Lets code outside SelsaTorListPresenter supply its repositories, RepositoryContainer and User
 * store by writing its fields directly, so those presenter fields must stay visible to this
 * package for these methods to compile. Nothing here enforces an order among the calls or checks
 * that all of them were made.
 */
package selsator;

import app.data.ConversationRepository;
import app.data.GroupRepository;
import app.data.GroupToUserMembershipRepository;
import app.data.OrganizationMembershipRepository;
import app.data.OrganizationRepository;
import app.di4.RepositoryContainer;
import app.listdiff.ObservableStore;
import app.model.User;

/**
 * Static setters that fill an SelsaTorListPresenter's fields one at a time. Each only assigns,
 * with no null check, and calling one again keeps the last value.
 */
public final class ViewFieldSetters {
    public static void setConversationRepository(SelsaTorListPresenter presenter, ConversationRepository conversationRepository) {
        presenter.mConversationRepository = conversationRepository;
    }

    public static void setGroupRepository(SelsaTorListPresenter presenter, GroupRepository groupRepository) {
        presenter.mGroupRepository = groupRepository;
    }

    public static void setGroupToUserMembershipRepository(SelsaTorListPresenter presenter, GroupToUserMembershipRepository groupToUserMembershipRepository) {
        presenter.mGroupToUserMembershipRepository = groupToUserMembershipRepository;
    }

    /**
     * The parameter name drops "ship", but the value lands in mOrganizationMembershipRepository.
     */
    public static void setOrganizationMembershipRepository(SelsaTorListPresenter presenter, OrganizationMembershipRepository organizationMemberRepository) {
        presenter.mOrganizationMembershipRepository = organizationMemberRepository;
    }

    public static void setOrganizationRepository(SelsaTorListPresenter presenter, OrganizationRepository organizationRepository) {
        presenter.mOrganizationRepository = organizationRepository;
    }

    /**
     * Despite the method name, the value stored is a RepositoryContainer, kept in
     * mPermissionFactory.
     */
    public static void setPermissionFactory(SelsaTorListPresenter presenter, RepositoryContainer repositoryContainer) {
        presenter.mPermissionFactory = repositoryContainer;
    }

    /**
     * The coworkerCache argument fills mUsersCache; it is the same ObservableStore<User> type that
     * CallbackBinder and ViewModelFieldSetters assign.
     */
    public static void setUsersCache(SelsaTorListPresenter presenter, ObservableStore<User> coworkerCache) {
        presenter.mUsersCache = coworkerCache;
    }
}
