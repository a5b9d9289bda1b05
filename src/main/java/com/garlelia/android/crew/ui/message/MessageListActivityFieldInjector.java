package com.garlelia.android.crew.ui.message;

import app.analytics.ClientEventTracker;
import app.config2.AppConfig2;
import app.data.CardRepository;
import app.data.ConversationRepository;
import app.data.EnterpriseAccountRepository;
import app.data.GroupRepository;
import app.data.MembershipDataSource;
import app.data.OrganizationRepository;
import app.listdiff.ObservableStore;
import app.model.User;
import app.org.Organization;

/**
 * Static setters that each write one activity field, with no null check. Setter names differ from
 * the fields they fill, so go by the assignment in each body.
 */
public final class MessageListActivityFieldInjector {
  public static void setCardRepository(MessageListActivity instance,
      CardRepository toolbarState) {
    instance.cardRepository = toolbarState;
  }

  public static void setCardSettings(MessageListActivity instance,
      AppConfig2 formatterField) {
    instance.cardSettings = formatterField;
  }

  public static void setConversationRepository(MessageListActivity instance,
      ConversationRepository sessionStoreField) {
    instance.conversationRepository = sessionStoreField;
  }

  public static void setConversationMembershipRepository(MessageListActivity instance,
      MembershipDataSource messageRepositoryField) {
    instance.conversationMembershipRepository = messageRepositoryField;
  }

  public static void setUserRepositoryField(MessageListActivity instance,
      EnterpriseAccountRepository userRepositoryField) {
    instance.userRepository = userRepositoryField;
  }

  public static void setEventTracker(MessageListActivity instance,
      ClientEventTracker listStateField) {
    instance.eventTracker = listStateField;
  }

  public static void setGroupRepository(MessageListActivity instance,
      GroupRepository presenterField) {
    instance.groupRepository = presenterField;
  }

  /**
   * Two setters take an ObservableStore of User. This one fills memberCache, and
   * setUserCache fills userCache, so swapping the two compiles and crosses the caches.
   */
  public static void setMemberCache(MessageListActivity instance,
      ObservableStore<User> refreshSubjectField) {
    instance.memberCache = refreshSubjectField;
  }

  public static void setOrganizationRepository(MessageListActivity instance,
      OrganizationRepository analyticsField) {
    instance.organizationRepository = analyticsField;
  }

  /**
   * Fills contactCache with an Organization store, not a User store.
   */
  public static void setContactCache(MessageListActivity instance,
      ObservableStore<Organization> messageSubjectField) {
    instance.contactCache = messageSubjectField;
  }

  public static void setUserCache(MessageListActivity instance,
      ObservableStore<User> errorSubjectField) {
    instance.userCache = errorSubjectField;
  }
}
