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
 * call for the same field replaces the earlier value. Setter names differ from the fields they
 * fill, so go by the assignment in each body.
 */
public final class MessageListControllerInjector {
  public static void setEventBus(MessageListActivityController instance, AppConfigRepository eventBus) {
    instance.appConfigRepository = eventBus;
  }

  public static void setFormatter(MessageListActivityController instance,
      AppConfig2 formatter) {
    instance.attachmentStore = formatter;
  }

  public static void setClock(MessageListActivityController instance, ConversationCreateRepository clock) {
    instance.conversationCreateRepository = clock;
  }

  public static void setSessionStore(MessageListActivityController instance,
      ConversationRepository sessionStore) {
    instance.conversationRepository = sessionStore;
  }

  public static void setMessageRepository(MessageListActivityController instance,
      MembershipDataSource messageRepository) {
    instance.membershipDataSource = messageRepository;
  }

  public static void setUserRepository(MessageListActivityController instance,
      EnterpriseAccountRepository userRepository) {
    instance.mEnterpriseAccountRepository = userRepository;
  }

  public static void setNetworkMonitor(MessageListActivityController instance,
      MembershipRepository networkMonitor) {
    instance.membershipRepository = networkMonitor;
  }

  public static void setPreferences(MessageListActivityController instance,
      OrganizationMembershipRepository preferences) {
    instance.mOrganizationMembershipRepository = preferences;
  }

  public static void setAnalytics(MessageListActivityController instance,
      OrganizationRepository analytics) {
    instance.organizationRepository = analytics;
  }

  /**
   * setLogger and setTracker both take a RepositoryContainer but fill different fields:
   * mPermissionFactory here and repositoryContainer below. Swapping the two calls still compiles, and the two
   * fields end up wired the other way round.
   */
  public static void setLogger(MessageListActivityController instance, RepositoryContainer logger) {
    instance.mPermissionFactory = logger;
  }

  public static void setResources(MessageListActivityController instance, ReadReceiptManager resources) {
    instance.adapter = resources;
  }

  public static void setConfig(MessageListActivityController instance,
      app.data.TaskRepository config) {
    instance.taskRepository = config;
  }

  public static void setFeatureFlags(MessageListActivityController instance,
      UserRepository featureFlags) {
    instance.userRepository = featureFlags;
  }

  public static void setScheduler(MessageListActivityController instance,
      MessageRepository scheduler) {
    instance.messageRepository = scheduler;
  }

  public static void setDispatcher(MessageListActivityController instance,
      OrganizationAddOnRepository dispatcher) {
    instance.organizationAddOnRepository = dispatcher;
  }

  /**
   * The two ObservableStore setters differ only by type argument, Organization here and User in
   * setErrorSubject, so the compiler keeps them apart.
   */
  public static void setMessageSubject(MessageListActivityController instance,
      ObservableStore<Organization> messageSubject) {
    instance.organizationsCache = messageSubject;
  }

  public static void setTracker(MessageListActivityController instance, RepositoryContainer tracker) {
    instance.repositoryContainer = tracker;
  }

  public static void setNavigator(MessageListActivityController instance,
      ReadReceiptRepository navigator) {
    instance.readReceiptRepository = navigator;
  }

  public static void setErrorSubject(MessageListActivityController instance,
      ObservableStore<User> errorSubject) {
    instance.userCache = errorSubject;
  }
}
