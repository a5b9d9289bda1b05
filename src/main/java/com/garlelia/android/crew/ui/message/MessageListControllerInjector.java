/*
 * Assigns each dependency of a MessageListActivityController straight into its field, one static
 * method per field, so those fields are not private and are reached from this package. The setters
 * share no state and need no particular order. Where two setters take the same type, only the
 * method name decides which field is filled. Where the parameter types differ, the compiler
 * rejects a mixed-up argument.
 */
package com.garlelia.android.crew.ui.message;

import api2.ReadReceiptManager;
import app.config2.AppConfig2;
import app.config3.AppConfigRepository;
import app.conversation2.ConversationCreateRepository;
import app.data.ConversationRepository;
import app.data.EnterpriseAccountRepository;
import app.data.MembershipDataSource;
import app.data.MembershipRepository;
import app.data.MessageRepository;
import app.data.OrganizationAddOnRepository;
import app.data.OrganizationMembershipRepository;
import app.data.OrganizationRepository;
import app.data.ReadReceiptRepository;
import app.data.UserRelationshipLiveData;
import app.data.UserRepository;
import app.di4.RepositoryContainer;
import app.listdiff.ObservableStore;
import app.model.User;
import app.org.Organization;

/**
 * Static setters that each write one field of the controller directly, with no null check. A later
 * call for the same field replaces the earlier value.
 */
public final class MessageListControllerInjector {
  /**
   * AppConfigRepository and the AppConfig2 taken by setAppConfig2 are separate types filling
   * separate fields, so the controller holds both kinds of configuration.
   */
  public static void setAppConfigRepository(MessageListActivityController instance, AppConfigRepository appConfigRepository) {
    instance.appConfigRepository = appConfigRepository;
  }

  public static void setAppConfig2(MessageListActivityController instance,
      AppConfig2 appConfig2) {
    instance.appConfig2 = appConfig2;
  }

  /**
   * Kept apart from setConversationRepository by type: the controller holds a
   * ConversationCreateRepository and a ConversationRepository side by side.
   */
  public static void setConversationCreateRepository(MessageListActivityController instance, ConversationCreateRepository conversationCreateRepository) {
    instance.conversationCreateRepository = conversationCreateRepository;
  }

  public static void setConversationRepository(MessageListActivityController instance,
      ConversationRepository conversationRepository) {
    instance.conversationRepository = conversationRepository;
  }

  /**
   * The field here is membershipDataSource, while the MembershipRepository setter below fills
   * membershipRepository. In the activity injector, a MembershipDataSource goes into a field named
   * conversationMembershipRepository instead.
   */
  public static void setMembershipDataSource(MessageListActivityController instance,
      MembershipDataSource membershipDataSource) {
    instance.membershipDataSource = membershipDataSource;
  }

  /**
   * Writes the m-prefixed field mEnterpriseAccountRepository, unlike the unprefixed field of the
   * same name on the activity.
   */
  public static void setEnterpriseAccountRepository(MessageListActivityController instance,
      EnterpriseAccountRepository enterpriseAccountRepository) {
    instance.mEnterpriseAccountRepository = enterpriseAccountRepository;
  }

  public static void setMembershipRepository(MessageListActivityController instance,
      MembershipRepository membershipRepository) {
    instance.membershipRepository = membershipRepository;
  }

  public static void setOrganizationMembershipRepository(MessageListActivityController instance,
      OrganizationMembershipRepository organizationMembershipRepository) {
    // Also writes an m-prefixed field, mOrganizationMembershipRepository, which is separate from
    // the organizationRepository set below.
    instance.mOrganizationMembershipRepository = organizationMembershipRepository;
  }

  public static void setOrganizationRepository(MessageListActivityController instance,
      OrganizationRepository organizationRepository) {
    instance.organizationRepository = organizationRepository;
  }

  /**
   * setPermissionFactory and setRepositoryContainer both take a RepositoryContainer but fill different fields:
   * mPermissionFactory here and repositoryContainer below. Swapping the two calls still compiles, and the two
   * fields end up wired the other way round.
   */
  public static void setPermissionFactory(MessageListActivityController instance, RepositoryContainer permissionFactory) {
    instance.mPermissionFactory = permissionFactory;
  }

  /**
   * The method and field carry an injected prefix that the ReadReceiptManager type does not;
   * readReceiptRepository is a separate field.
   */
  public static void setInjectedReadReceiptManager(MessageListActivityController instance, ReadReceiptManager readReceiptManager) {
    instance.injectedReadReceiptManager = readReceiptManager;
  }

  /**
   * The TaskRepository type is written fully qualified because it is not imported.
   */
  public static void setTaskRepository(MessageListActivityController instance,
      app.data.TaskRepository taskRepository) {
    instance.taskRepository = taskRepository;
  }

  public static void setUserRepository(MessageListActivityController instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void setMessageRepository(MessageListActivityController instance,
      MessageRepository messageRepository) {
    instance.messageRepository = messageRepository;
  }

  public static void setOrganizationAddOnRepository(MessageListActivityController instance,
      OrganizationAddOnRepository organizationAddOnRepository) {
    instance.organizationAddOnRepository = organizationAddOnRepository;
  }

  /**
   * The two ObservableStore setters differ only by type argument, Organization here and User in
   * setUserCache, so the compiler keeps them apart.
   */
  public static void setOrganizationsCache(MessageListActivityController instance,
      ObservableStore<Organization> organizationsCache) {
    instance.organizationsCache = organizationsCache;
  }

  public static void setRepositoryContainer(MessageListActivityController instance, RepositoryContainer repositoryContainer) {
    instance.repositoryContainer = repositoryContainer;
  }

  public static void setReadReceiptRepository(MessageListActivityController instance,
      ReadReceiptRepository readReceiptRepository) {
    instance.readReceiptRepository = readReceiptRepository;
  }

  /**
   * The controller takes a single User store, whereas MessageListActivity receives two:
   * memberCache and userCache.
   */
  public static void setUserCache(MessageListActivityController instance,
      ObservableStore<User> userCache) {
    instance.userCache = userCache;
  }
}
