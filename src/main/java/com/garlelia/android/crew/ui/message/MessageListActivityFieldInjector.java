/*
 * Assigns each dependency of a MessageListActivity straight into its matching field, one static
 * method per field, so those fields are not private and are reached from this package. The setters
 * share no state and do not depend on one another, so any order works. A later call for the same
 * field replaces the earlier value. Passing a null instance throws NullPointerException at the
 * assignment.
 */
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
 * Static setters that each write the activity field they are named after, with no null check.
 */
public final class MessageListActivityFieldInjector {
  public static void setCardRepository(MessageListActivity instance,
      CardRepository cardRepository) {
    instance.cardRepository = cardRepository;
  }

  /**
   * The method name drops the 2 of the AppConfig2 type, and the field it writes is appConfig.
   */
  public static void setAppConfig(MessageListActivity instance,
      AppConfig2 appConfig) {
    instance.appConfig = appConfig;
  }

  public static void setConversationRepository(MessageListActivity instance,
      ConversationRepository conversationRepository) {
    instance.conversationRepository = conversationRepository;
  }

  /**
   * The parameter type is MembershipDataSource even though the field is named
   * conversationMembershipRepository, so any MembershipDataSource fits here.
   */
  public static void setConversationMembershipRepository(MessageListActivity instance,
      MembershipDataSource conversationMembershipRepository) {
    instance.conversationMembershipRepository = conversationMembershipRepository;
  }

  public static void setEnterpriseAccountRepository(MessageListActivity instance,
      EnterpriseAccountRepository enterpriseAccountRepository) {
    instance.enterpriseAccountRepository = enterpriseAccountRepository;
  }

  public static void setEventTracker(MessageListActivity instance,
      ClientEventTracker eventTracker) {
    instance.eventTracker = eventTracker;
  }

  public static void setGroupRepository(MessageListActivity instance,
      GroupRepository groupRepository) {
    instance.groupRepository = groupRepository;
  }

  /**
   * Two setters take an ObservableStore of User. This one fills memberCache, and
   * setUserCache fills userCache, so swapping the two compiles and crosses the caches.
   */
  public static void setMemberCache(MessageListActivity instance,
      ObservableStore<User> memberCache) {
    instance.memberCache = memberCache;
  }

  /**
   * OrganizationRepository is a different type from the Organization store taken by
   * setOrganizationsCache, so the compiler rejects a mixed-up argument between the two.
   */
  public static void setOrganizationRepository(MessageListActivity instance,
      OrganizationRepository organizationRepository) {
    instance.organizationRepository = organizationRepository;
  }

  /**
   * Fills organizationsCache with an Organization store, not a User store.
   */
  public static void setOrganizationsCache(MessageListActivity instance,
      ObservableStore<Organization> organizationsCache) {
    instance.organizationsCache = organizationsCache;
  }

  public static void setUserCache(MessageListActivity instance,
      ObservableStore<User> userCache) {
    instance.userCache = userCache;
  }
}
