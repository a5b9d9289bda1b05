package selsator;

import app.data.ConversationRepository;
import app.data.GroupRepository;
import app.data.MembershipRepository;
import app.di4.RepositoryContainer;

/**
 * Static setters for SelsaTorPresenter fields. Each assigns one field and checks nothing, so a
 * null argument is stored as given.
 */
public final class PresenterFieldSetters {
    public static void setConversationRepository(SelsaTorPresenter presenter, ConversationRepository conversationRepository) {
        presenter.mConversationRepository = conversationRepository;
    }

    public static void setGroupRepository(SelsaTorPresenter presenter, GroupRepository groupRepository) {
        presenter.mGroupRepository = groupRepository;
    }

    /**
     * The membership repository is stored in membershipRepository.
     */
    public static void setMembershipRepository(SelsaTorPresenter presenter, MembershipRepository membershipRepository) {
        presenter.membershipRepository = membershipRepository;
    }

    /**
     * The container is stored in permissionFactory.
     */
    public static void setPermissionFactory(SelsaTorPresenter presenter, RepositoryContainer repositoryContainer) {
        presenter.mPermissionFactory = repositoryContainer;
    }
}
