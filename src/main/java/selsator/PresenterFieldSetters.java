package selsator;

import app.data.ConversationRepository;
import app.data.GroupRepository;
import app.data.GroupToUserMembershipRepository;
import app.di4.RepositoryContainer;

/**
 * Static setters for SelsaTorPresenter fields. Each assigns one field and checks nothing, so a
 * null argument is stored as given.
 */
public final class PresenterFieldSetters {
    public static void setPresenterDependency(SelsaTorPresenter presenter, ConversationRepository conversationRepository) {
        presenter.conversationRepository = conversationRepository;
    }

    public static void setPresenterRouter(SelsaTorPresenter presenter, GroupRepository groupRepository) {
        presenter.groupRepository = groupRepository;
    }

    /**
     * The membership repository is stored in userRepository.
     */
    public static void setPresenterNavigator(SelsaTorPresenter presenter, GroupToUserMembershipRepository coworkerRepository) {
        presenter.userRepository = coworkerRepository;
    }

    /**
     * The container is stored in permissionFactory.
     */
    public static void setPresenterErrorHandler(SelsaTorPresenter presenter, RepositoryContainer repositoryContainer) {
        presenter.permissionFactory = repositoryContainer;
    }
}
