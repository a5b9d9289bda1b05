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
  public static void setToolbarState(MessageListActivity instance,
      CardRepository toolbarState) {
    instance.cardRepository = toolbarState;
  }

  public static void setFormatterField(MessageListActivity instance,
      AppConfig2 formatterField) {
    instance.cardSettings = formatterField;
  }

  public static void setSessionStoreField(MessageListActivity instance,
      ConversationRepository sessionStoreField) {
    instance.conversationRepository = sessionStoreField;
  }

  public static void setMessageRepositoryField(MessageListActivity instance,
      MembershipDataSource messageRepositoryField) {
    instance.conversationMembershipRepository = messageRepositoryField;
  }

  public static void setUserRepositoryField(MessageListActivity instance,
      EnterpriseAccountRepository userRepositoryField) {
    instance.userRepository = userRepositoryField;
  }

  public static void setListStateField(MessageListActivity instance,
      ClientEventTracker listStateField) {
    instance.eventTracker = listStateField;
  }

  public static void setPresenterField(MessageListActivity instance,
      GroupRepository presenterField) {
    instance.groupRepository = presenterField;
  }

  /**
   * Two setters take an ObservableStore of User. This one fills memberCache, and
   * setErrorSubjectField fills userCache, so swapping the two compiles and crosses the caches.
   */
  public static void setRefreshSubjectField(MessageListActivity instance,
      ObservableStore<User> refreshSubjectField) {
    instance.memberCache = refreshSubjectField;
  }

  public static void setAnalyticsField(MessageListActivity instance,
      OrganizationRepository analyticsField) {
    instance.organizationRepository = analyticsField;
  }

  /**
   * Fills contactCache with an Organization store, not a User store.
   */
  public static void setMessageSubjectField(MessageListActivity instance,
      ObservableStore<Organization> messageSubjectField) {
    instance.contactCache = messageSubjectField;
  }

  public static void setErrorSubjectField(MessageListActivity instance,
      ObservableStore<User> errorSubjectField) {
    instance.userCache = errorSubjectField;
  }
}
