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
 * call for the same field replaces the earlier value. Parameter names differ from the fields they
 * fill, so go by the setter name.
 */
public final class MessageListControllerInjector {
  public static void setAppConfigRepository(MessageListActivityController instance, AppConfigRepository eventBus) {
    instance.appConfigRepository = eventBus;
  }

  public static void setAttachmentStore(MessageListActivityController instance,
      AppConfig2 formatter) {
    instance.attachmentStore = formatter;
  }

  public static void setConversationCreateRepository(MessageListActivityController instance, ConversationCreateRepository clock) {
    instance.conversationCreateRepository = clock;
  }

  public static void setConversationRepository(MessageListActivityController instance,
      ConversationRepository sessionStore) {
    instance.conversationRepository = sessionStore;
  }

  public static void setMembershipDataSource(MessageListActivityController instance,
      MembershipDataSource messageRepository) {
    instance.membershipDataSource = messageRepository;
  }

  public static void setEnterpriseAccountRepository(MessageListActivityController instance,
      EnterpriseAccountRepository userRepository) {
    instance.mEnterpriseAccountRepository = userRepository;
  }

  public static void setMembershipRepository(MessageListActivityController instance,
      MembershipRepository networkMonitor) {
    instance.membershipRepository = networkMonitor;
  }

  public static void setOrganizationMembershipRepository(MessageListActivityController instance,
      OrganizationMembershipRepository preferences) {
    instance.mOrganizationMembershipRepository = preferences;
  }

  public static void setOrganizationRepository(MessageListActivityController instance,
      OrganizationRepository analytics) {
    instance.organizationRepository = analytics;
  }

  /**
   * setPermissionFactory and setRepositoryContainer both take a RepositoryContainer but fill different fields:
   * mPermissionFactory here and repositoryContainer below. Swapping the two calls still compiles, and the two
   * fields end up wired the other way round.
   */
  public static void setPermissionFactory(MessageListActivityController instance, RepositoryContainer logger) {
    instance.mPermissionFactory = logger;
  }

  public static void setInjectedReadReceiptManager(MessageListActivityController instance, ReadReceiptManager resources) {
    instance.injectedReadReceiptManager = resources;
  }

  public static void setTaskRepository(MessageListActivityController instance,
      app.data.TaskRepository config) {
    instance.taskRepository = config;
  }

  public static void setUserRepository(MessageListActivityController instance,
      UserRepository featureFlags) {
    instance.userRepository = featureFlags;
  }

  public static void setMessageRepository(MessageListActivityController instance,
      MessageRepository scheduler) {
    instance.messageRepository = scheduler;
  }

  public static void setOrganizationAddOnRepository(MessageListActivityController instance,
      OrganizationAddOnRepository dispatcher) {
    instance.organizationAddOnRepository = dispatcher;
  }

  /**
   * The two ObservableStore setters differ only by type argument, Organization here and User in
   * setUserCache, so the compiler keeps them apart.
   */
  public static void setOrganizationsCache(MessageListActivityController instance,
      ObservableStore<Organization> messageSubject) {
    instance.organizationsCache = messageSubject;
  }

  public static void setRepositoryContainer(MessageListActivityController instance, RepositoryContainer tracker) {
    instance.repositoryContainer = tracker;
  }

  public static void setReadReceiptRepository(MessageListActivityController instance,
      ReadReceiptRepository navigator) {
    instance.readReceiptRepository = navigator;
  }

  public static void setUserCache(MessageListActivityController instance,
      ObservableStore<User> errorSubject) {
    instance.userCache = errorSubject;
  }
}
