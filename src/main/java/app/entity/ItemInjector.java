/*
 * Sets three dependencies on a VoipCallPresenter by writing its fields directly; each method
 * touches one field, so order doesn't matter.
 */
package app.entity;

import app.data.ConversationRepository;
import app.data.MembershipDataSource;

import app.di4.RepositoryContainer;

public final class ItemInjector {
  /**
   * The MembershipDataSource is stored as conversationMembershipRepository.
   */
  public static void injectConversationMembershipRepository(VoipCallPresenter injectedktInstance,
      MembershipDataSource conversationMembershipRepository) {
    injectedktInstance.conversationMembershipRepository = conversationMembershipRepository;
  }

  public static void injectConversationRepository(VoipCallPresenter injectedktInstance,
      ConversationRepository conversationRepository) {
    injectedktInstance.conversationRepository = conversationRepository;
  }

  /**
   * The RepositoryContainer goes into the field named permissionFactory.
   */
  public static void injectPermissionFactory(VoipCallPresenter injectedktInstance,
      RepositoryContainer permissionFactory) {
    injectedktInstance.permissionFactory = permissionFactory;
  }
}
