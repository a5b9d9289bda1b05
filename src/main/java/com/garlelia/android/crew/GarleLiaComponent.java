// Written by hand in the style of Dagger's generated components (no annotation processing).
package com.garlelia.android.crew;

import app.di2.AppComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import modules.ApplicationModule;

/**
 * The application component: CrewApplicationBase builds it with the application's ApplicationModule. It
 * fills the members of what AppComponent and its subcomponents name and hands out their accessors and
 * builders; @Singleton bindings are kept once, everything else is created on each request.
 */
public final class GarleLiaComponent extends CrewWorkerBase {
  private final modules.ApplicationModule applicationModule;
  private final app.di.DatabaseModule databaseModule;
  private final app.di2.CoreAppModule coreAppModule;
  private final app.di2.NetworkModule networkModule;
  private final app.di3.ServiceModule serviceModule;
  private final app.di2.DataAccessModule dataAccessModule;
  private final app.di2.DirectoryModule directoryModule;
  private final ActivityLifecycleModule activityLifecycleModule;
  private final app.di2.ResolveReportedContentModule resolveReportedContentModule;
  private final app.di2.SavedStateArgsModule savedStateArgsModule;
  private final AppCompatActivityModule appCompatActivityModule;
  private final app.profile.di.ProfileModule profileModule;
  private final app.profile.di.ProfileViewModelProvider profileViewModelProvider;
  private final injection.jobexperience.JobExperienceModule jobExperienceModule;
  private final di.AvatarPickerModule avatarPickerModule;
  private final app.di2.OnboardingModule onboardingModule;
  private final app.di2.EventBusModule eventBusModule;
  private final app.di2.EditProfileModule editProfileModule;
  private final AddOnInstallModule addOnInstallModule;

  private final Provider<io.crew.android.persistence.sqlite.CrewDatabase> crewDatabaseProvider = DoubleCheck.provider(() -> di.CrewDatabaseProvider.get(GarleLiaComponent.this.databaseModule, context()));

  private final Provider<app.data.dao.OrganizationDao> organizationDaoProvider = DoubleCheck.provider(() -> di.OrganizationDaoProvider.get(GarleLiaComponent.this.databaseModule, crewDatabase()));

  private final Provider<app.data.dao.ModalMigrationDao> modalMigrationDaoProvider = DoubleCheck.provider(() -> di.ModalMigrationDaoProvider.get(GarleLiaComponent.this.databaseModule, crewDatabase()));

  private final Provider<app.data.dao.TimestampDao> timestampDaoProvider = DoubleCheck.provider(() -> di.TimestampDaoProvider.get(GarleLiaComponent.this.databaseModule, crewDatabase()));

  private final Provider<app.data.dao.AddonDao> addonDaoProvider = DoubleCheck.provider(() -> di.AddonDaoProvider.get(GarleLiaComponent.this.databaseModule, crewDatabase()));

  private final Provider<app.data.dao.AvailabilityDao> availabilityDaoProvider = DoubleCheck.provider(() -> di.AvailabilityDaoProvider.get(GarleLiaComponent.this.databaseModule, crewDatabase()));

  private final Provider<app.data.dao.GroupDao> groupDaoProvider = DoubleCheck.provider(() -> di.GroupDaoProvider.get(GarleLiaComponent.this.databaseModule, crewDatabase()));

  private final Provider<app.data.dao.LocationDao> locationDaoProvider = DoubleCheck.provider(() -> di.LocationDaoProvider.get(GarleLiaComponent.this.databaseModule, crewDatabase()));

  private final Provider<app.data.dao.EnterpriseDao> enterpriseDaoProvider = DoubleCheck.provider(() -> di.EnterpriseDaoProvider.get(GarleLiaComponent.this.databaseModule, crewDatabase()));

  private final Provider<app.data.dao.InboxEntryDao> inboxEntryDaoProvider = DoubleCheck.provider(() -> di.InboxEntryDaoProvider.get(GarleLiaComponent.this.databaseModule, crewDatabase()));

  private final Provider<app.data.dao.ConversationDao> conversationDaoProvider = DoubleCheck.provider(() -> di.ConversationDaoProvider.get(GarleLiaComponent.this.databaseModule, crewDatabase()));

  private final Provider<app.data.dao.ReadReceiptDao> readReceiptDaoProvider = DoubleCheck.provider(() -> di.ReadReceiptDaoProvider.get(GarleLiaComponent.this.databaseModule, crewDatabase()));

  private final Provider<app.data.dao.UserDao> userDaoProvider = DoubleCheck.provider(() -> di.UserDaoProvider.get(GarleLiaComponent.this.databaseModule, crewDatabase()));

  private final Provider<app.data.dao.CalendarItemDao> calendarItemDaoProvider = DoubleCheck.provider(() -> di.CalendarItemDaoProvider.get(GarleLiaComponent.this.databaseModule, crewDatabase()));

  private final Provider<app.data.dao.ScheduleDao> scheduleDaoProvider = DoubleCheck.provider(() -> di.ScheduleDaoProvider.get(GarleLiaComponent.this.databaseModule, crewDatabase()));

  private final Provider<app.data.dao.WeeklyShiftSummaryDao> weeklyShiftSummaryDaoProvider = DoubleCheck.provider(() -> GarleLiaComponent.this.databaseModule.provideWeeklyShiftSummaryDao(crewDatabase()));

  private final Provider<app.data.dao.WeekDefinitionSummaryDao> weekDefinitionSummaryDaoProvider = DoubleCheck.provider(() -> di.WeekDefinitionSummaryDaoProvider.get(GarleLiaComponent.this.databaseModule, crewDatabase()));

  private final Provider<app.data.dao.RecurrenceScheduleDao> recurrenceScheduleDaoProvider = DoubleCheck.provider(() -> di.RecurrenceScheduleDaoProvider.get(GarleLiaComponent.this.databaseModule, crewDatabase()));

  private final Provider<app.data.dao.TaskDao> taskDaoProvider = DoubleCheck.provider(() -> di.TaskDaoProvider.get(GarleLiaComponent.this.databaseModule, crewDatabase()));

  private final Provider<app.data.dao.CardDao> cardDaoProvider = DoubleCheck.provider(() -> di.CardDaoProvider.get(GarleLiaComponent.this.databaseModule, crewDatabase()));

  private final Provider<app.data.dao.MessageDao> messageDaoProvider = DoubleCheck.provider(() -> di.MessageDaoProvider.get(GarleLiaComponent.this.databaseModule, crewDatabase()));

  private final Provider<app.data.dao.DocumentDao> documentDaoProvider = DoubleCheck.provider(() -> di.DocumentDaoProvider.get(GarleLiaComponent.this.databaseModule, crewDatabase()));

  private final Provider<app.data.dao.TaskActionDao> taskActionDaoProvider = DoubleCheck.provider(() -> di.TaskActionDaoProvider.get(GarleLiaComponent.this.databaseModule, crewDatabase()));

  private final Provider<app.data.dao.ExperimentDao> experimentDaoProvider = DoubleCheck.provider(() -> di.ExperimentDaoProvider.get(GarleLiaComponent.this.databaseModule, crewDatabase()));

  private final Provider<app.data.dao.JobDao> jobDaoProvider = DoubleCheck.provider(() -> di.JobDaoProvider.get(GarleLiaComponent.this.databaseModule, crewDatabase()));

  private final Provider<com.jakewharton.rxrelay3.PublishRelay<app.entityoperation.EntityOperation>> publishRelayProvider = DoubleCheck.provider(() -> di.EventSubjectProvider.get(GarleLiaComponent.this.databaseModule));

  private final Provider<com.jakewharton.rxrelay3.Relay<app.entityoperation.EntityOperation>> relayProvider = DoubleCheck.provider(() -> di.EventStreamProvider.get(GarleLiaComponent.this.databaseModule));

  private final Provider<java.util.concurrent.Executor> executorProvider = DoubleCheck.provider(() -> di.ExecutorProvider.get(GarleLiaComponent.this.databaseModule));

  private final Provider<io.reactivex.rxjava3.core.Observable<app.entityoperation.EntityOperation>> observableProvider = DoubleCheck.provider(() -> di.Observable2Provider.get(GarleLiaComponent.this.databaseModule, publishRelay()));

  private final Provider<app.data.dao.OrganizationAddonDao> organizationAddonDaoProvider = DoubleCheck.provider(() -> di.OrganizationAddonDaoProvider.get(GarleLiaComponent.this.databaseModule, crewDatabase()));

  private final Provider<app.data.dao.ShiftDao> shiftDaoProvider = DoubleCheck.provider(() -> di.ShiftDaoProvider.get(GarleLiaComponent.this.databaseModule, crewDatabase()));

  private final Provider<app.data.dao.MetadataDao2> metadataDao2Provider = DoubleCheck.provider(() -> di.MetadataDao2Provider.get(GarleLiaComponent.this.databaseModule, crewDatabase()));

  private final Provider<app.data.dao.RelationshipDao> relationshipDaoProvider = DoubleCheck.provider(() -> di.RelationshipDaoProvider.get(GarleLiaComponent.this.databaseModule, crewDatabase()));

  private final Provider<app.data.dao.MembershipDao3> membershipDao3Provider = DoubleCheck.provider(() -> di.MembershipDao3Provider.get(GarleLiaComponent.this.databaseModule, crewDatabase()));

  private final Provider<app.data.dao.MembershipDao> membershipDaoProvider = DoubleCheck.provider(() -> di.MembershipDaoProvider.get(GarleLiaComponent.this.databaseModule, crewDatabase()));

  private final Provider<app.data.dao.DocumentCacheDao> documentCacheDaoProvider = DoubleCheck.provider(() -> di.DocumentCacheDaoProvider.get(GarleLiaComponent.this.databaseModule, crewDatabase()));

  private GarleLiaComponent(Builder builder) {
    this.applicationModule = builder.appModule;
    this.databaseModule = builder.databaseModule != null ? builder.databaseModule : new app.di.DatabaseModule();
    this.coreAppModule = builder.coreAppModule != null ? builder.coreAppModule : new app.di2.CoreAppModule();
    this.networkModule = builder.networkModule != null ? builder.networkModule : new app.di2.NetworkModule();
    this.serviceModule = builder.serviceModule != null ? builder.serviceModule : new app.di3.ServiceModule();
    this.dataAccessModule = builder.dataAccessModule != null ? builder.dataAccessModule : new app.di2.DataAccessModule();
    this.directoryModule = builder.directoryModule != null ? builder.directoryModule : new app.di2.DirectoryModule();
    this.activityLifecycleModule = builder.activityLifecycleModule != null ? builder.activityLifecycleModule : new ActivityLifecycleModule();
    this.resolveReportedContentModule = builder.resolveReportedContentModule != null ? builder.resolveReportedContentModule : new app.di2.ResolveReportedContentModule();
    this.savedStateArgsModule = builder.savedStateArgsModule != null ? builder.savedStateArgsModule : new app.di2.SavedStateArgsModule();
    this.appCompatActivityModule = builder.appCompatActivityModule != null ? builder.appCompatActivityModule : new AppCompatActivityModule();
    this.profileModule = builder.profileModule != null ? builder.profileModule : new app.profile.di.ProfileModule();
    this.profileViewModelProvider = builder.profileViewModelProvider != null ? builder.profileViewModelProvider : new app.profile.di.ProfileViewModelProvider();
    this.jobExperienceModule = builder.jobExperienceModule != null ? builder.jobExperienceModule : new injection.jobexperience.JobExperienceModule();
    this.avatarPickerModule = builder.avatarPickerModule != null ? builder.avatarPickerModule : new di.AvatarPickerModule();
    this.onboardingModule = builder.onboardingModule != null ? builder.onboardingModule : new app.di2.OnboardingModule();
    this.eventBusModule = builder.eventBusModule != null ? builder.eventBusModule : new app.di2.EventBusModule();
    this.editProfileModule = builder.editProfileModule != null ? builder.editProfileModule : new app.di2.EditProfileModule();
    this.addOnInstallModule = builder.addOnInstallModule != null ? builder.addOnInstallModule : new AddOnInstallModule();
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private modules.ApplicationModule appModule;
    private app.di.DatabaseModule databaseModule;
    private app.di2.CoreAppModule coreAppModule;
    private app.di2.NetworkModule networkModule;
    private app.di3.ServiceModule serviceModule;
    private app.di2.DataAccessModule dataAccessModule;
    private app.di2.DirectoryModule directoryModule;
    private ActivityLifecycleModule activityLifecycleModule;
    private app.di2.ResolveReportedContentModule resolveReportedContentModule;
    private app.di2.SavedStateArgsModule savedStateArgsModule;
    private AppCompatActivityModule appCompatActivityModule;
    private app.profile.di.ProfileModule profileModule;
    private app.profile.di.ProfileViewModelProvider profileViewModelProvider;
    private injection.jobexperience.JobExperienceModule jobExperienceModule;
    private di.AvatarPickerModule avatarPickerModule;
    private app.di2.OnboardingModule onboardingModule;
    private app.di2.EventBusModule eventBusModule;
    private app.di2.EditProfileModule editProfileModule;
    private AddOnInstallModule addOnInstallModule;

    private Builder() {
    }

    public Builder appModule(modules.ApplicationModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder databaseModule(app.di.DatabaseModule databaseModule) {
      this.databaseModule = Preconditions.checkNotNull(databaseModule);
      return this;
    }

    public Builder coreAppModule(app.di2.CoreAppModule coreAppModule) {
      this.coreAppModule = Preconditions.checkNotNull(coreAppModule);
      return this;
    }

    public Builder networkModule(app.di2.NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder serviceModule(app.di3.ServiceModule serviceModule) {
      this.serviceModule = Preconditions.checkNotNull(serviceModule);
      return this;
    }

    public Builder dataAccessModule(app.di2.DataAccessModule dataAccessModule) {
      this.dataAccessModule = Preconditions.checkNotNull(dataAccessModule);
      return this;
    }

    public Builder directoryModule(app.di2.DirectoryModule directoryModule) {
      this.directoryModule = Preconditions.checkNotNull(directoryModule);
      return this;
    }

    public Builder activityLifecycleModule(ActivityLifecycleModule activityLifecycleModule) {
      this.activityLifecycleModule = Preconditions.checkNotNull(activityLifecycleModule);
      return this;
    }

    public Builder resolveReportedContentModule(app.di2.ResolveReportedContentModule resolveReportedContentModule) {
      this.resolveReportedContentModule = Preconditions.checkNotNull(resolveReportedContentModule);
      return this;
    }

    public Builder savedStateArgsModule(app.di2.SavedStateArgsModule savedStateArgsModule) {
      this.savedStateArgsModule = Preconditions.checkNotNull(savedStateArgsModule);
      return this;
    }

    public Builder appCompatActivityModule(AppCompatActivityModule appCompatActivityModule) {
      this.appCompatActivityModule = Preconditions.checkNotNull(appCompatActivityModule);
      return this;
    }

    public Builder profileModule(app.profile.di.ProfileModule profileModule) {
      this.profileModule = Preconditions.checkNotNull(profileModule);
      return this;
    }

    public Builder profileViewModelProvider(app.profile.di.ProfileViewModelProvider profileViewModelProvider) {
      this.profileViewModelProvider = Preconditions.checkNotNull(profileViewModelProvider);
      return this;
    }

    public Builder jobExperienceModule(injection.jobexperience.JobExperienceModule jobExperienceModule) {
      this.jobExperienceModule = Preconditions.checkNotNull(jobExperienceModule);
      return this;
    }

    public Builder avatarPickerModule(di.AvatarPickerModule avatarPickerModule) {
      this.avatarPickerModule = Preconditions.checkNotNull(avatarPickerModule);
      return this;
    }

    public Builder onboardingModule(app.di2.OnboardingModule onboardingModule) {
      this.onboardingModule = Preconditions.checkNotNull(onboardingModule);
      return this;
    }

    public Builder eventBusModule(app.di2.EventBusModule eventBusModule) {
      this.eventBusModule = Preconditions.checkNotNull(eventBusModule);
      return this;
    }

    public Builder editProfileModule(app.di2.EditProfileModule editProfileModule) {
      this.editProfileModule = Preconditions.checkNotNull(editProfileModule);
      return this;
    }

    public Builder addOnInstallModule(AddOnInstallModule addOnInstallModule) {
      this.addOnInstallModule = Preconditions.checkNotNull(addOnInstallModule);
      return this;
    }

    public AppComponent build() {
      Preconditions.checkBuilderRequirement(appModule, ApplicationModule.class);
      return new GarleLiaComponent(this);
    }
  }

  @Override
  public void onAppReady(Application application) {
    inject(application);
  }

  @Override
  public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
    throw new UnsupportedOperationException("Hilt activity-retained components are not part of this graph");
  }

  @Override
  public void inject(addon.settings.AddOnActionPresenter instance) {
    instance.organizationRepository = organizationRepository();
    instance.organizationAddOnRepository = organizationAddOnRepository();
    instance.addOnHelper = addOnCache();
    instance.enterpriseAccountRepository = enterpriseAccountRepository();
  }

  @Override
  public void inject(com.garlelia.android.crew.ui.creategroup.CreateGroupPresenter instance) {
    com.garlelia.android.crew.ui.creategroup.CreateGroupPresenterBinder.setGroupRepository(instance, null);
  }

  @Override
  public void inject(app.adapters.CalendarItemActionList instance) {
    instance.calendarItemActionsRepository = calendarItemActionDataSource();
    instance.itemHelper = persistenceCompat();
  }

  @Override
  public app.di2.ShareJoinLinkComponent.Builder shareJoinLinkBuilder() {
    return new ShareJoinLinkComponentBuilder();
  }

  private final class ShareJoinLinkComponentBuilder implements app.di2.ShareJoinLinkComponent.Builder {
    private com.garlelia.android.crew.ui.coworkers.ShareJoinLinkActivity activity;

    @Override
    public app.di2.ShareJoinLinkComponent.Builder activity(com.garlelia.android.crew.ui.coworkers.ShareJoinLinkActivity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public app.di2.ShareJoinLinkComponent build() {
      Preconditions.checkBuilderRequirement(activity, com.garlelia.android.crew.ui.coworkers.ShareJoinLinkActivity.class);
      return new ShareJoinLinkComponentImpl(activity);
    }
  }

  private final class ShareJoinLinkComponentImpl implements app.di2.ShareJoinLinkComponent {
    private final com.garlelia.android.crew.ui.coworkers.ShareJoinLinkActivity activity;

    private ShareJoinLinkComponentImpl(com.garlelia.android.crew.ui.coworkers.ShareJoinLinkActivity activity) {
      this.activity = activity;
    }

    @Override
    public void inject(com.garlelia.android.crew.ui.coworkers.ShareJoinLinkActivity instance) {
      injection.coworkers.ShareJoinLinkActivityInjector.injectJoinLinkStatus(instance, organizationRepository());
      injection.coworkers.ShareJoinLinkActivityInjector.injectJoinLinkPresenter(instance, repositoryContainer());
    }

  }

  @Override
  public void inject(com.garlelia.android.crew.ui.addon.components.AddOnFormActivity instance) {
    addon2.AddOnFormBinder.injectPresenter(instance, organizationRepository());
  }

  @Override
  public app.di2.InviteByContactsComponent.Builder inviteByContactsBuilder() {
    return new InviteByContactsComponentBuilder();
  }

  private final class InviteByContactsComponentBuilder implements app.di2.InviteByContactsComponent.Builder {
    private com.garlelia.android.crew.ui.onboard.InviteByContactsActivity activity;

    @Override
    public app.di2.InviteByContactsComponent.Builder activity(com.garlelia.android.crew.ui.onboard.InviteByContactsActivity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public app.di2.InviteByContactsComponent build() {
      Preconditions.checkBuilderRequirement(activity, com.garlelia.android.crew.ui.onboard.InviteByContactsActivity.class);
      return new InviteByContactsComponentImpl(activity);
    }
  }

  private final class InviteByContactsComponentImpl implements app.di2.InviteByContactsComponent {
    private final com.garlelia.android.crew.ui.onboard.InviteByContactsActivity activity;

    private InviteByContactsComponentImpl(com.garlelia.android.crew.ui.onboard.InviteByContactsActivity activity) {
      this.activity = activity;
    }

    @Override
    public void inject(com.garlelia.android.crew.ui.onboard.InviteByContactsActivity instance) {

    }

    @Override
    public void inject(com.garlelia.android.crew.ui.onboard.InviteByContactsModel instance) {
      com.garlelia.android.crew.ui.onboard.InviteByContactsModelBinder.setMemberRepository(instance, organizationMembershipRepository());
      com.garlelia.android.crew.ui.onboard.InviteByContactsModelBinder.setCrewRepository(instance, userRepository());
    }

  }

  @Override
  public void inject(app.voip.VoipMinutesPresenter instance) {
    app.voip.CallInjector.injectVoipWebservice(instance, voipApi());
  }

  @Override
  public void inject(com.garlelia.android.crew.ui.message.components.deliveryexception.DeliveryExceptionLayout instance) {

  }

  @Override
  public void inject(app.adminstatus.AdminStatusMonitor instance) {
    app.adminstatus.AdminStatusMonitorWiring.setMembershipSource(instance, membershipRepository());
    app.adminstatus.AdminStatusMonitorWiring.setOrganizationSource(instance, organizationRepository());
  }

  @Override
  public void inject(app.addons.ListSubscriber instance) {
    app.addons.RepositoryBinder.bindRepository(instance, null);
  }

  @Override
  public void inject(app.session.LogoutController instance) {
    app.session.LogoutControllerInjector.injectPreferences(instance, experimentManager());
    app.session.LogoutControllerInjector.injectSession(instance, session());
    app.session.LogoutControllerInjector.injectUserApi(instance, userRepository());
  }

  @Override
  public void inject(app.addon.AddOnSettingsPresenter instance) {
    instance.organizationAddOnRepository = organizationAddOnRepository();
  }

  @Override
  public void inject(app.cache2.MessageAttachmentPresenter instance) {
    instance.readReceiptRepository = readReceiptRepository();
  }

  @Override
  public void inject(app.card.renderable.CardPreviewer instance) {
    instance.userStore = observableStore2();
    instance.repository = shiftRepository();
  }

  @Override
  public void inject(com.garlelia.android.crew.ui.availability.AvailabilityLaunchActivity instance) {
    com.garlelia.android.crew.ui.availability.AvailabilityLaunchInjector.injectAvailabilityHelper(instance, repositoryContainer());
  }

  @Override
  public void inject(com.garlelia.android.crew.ui.groupselector.GroupSelectorActivity instance) {
    instance.mGroupRepository = null;
  }

  @Override
  public app.persistence.PersistenceCompat persistenceCompat() {
    return persistenceCompat();
  }

  @Override
  public app.listdiff.ObservableStore<app.model.User> userStore() {
    return observableStore2();
  }

  @Override
  public void inject(app.sydato.SydaToSettingsPresenter instance) {
    instance.organizationRepository = organizationRepository();
    instance.persistenceCompat = persistenceCompat();
  }

  @Override
  public void inject(app.devices.DeviceManager instance) {
    instance.userRepository = userRepository();
  }

  @Override
  public void inject(com.garlelia.android.crew.ui.sharecard.ShareCardActivity instance) {
    instance.presenterFactory = conversationRepository();
    instance.crewDataSource = cardRepository();
    instance.sessionStore = null;
  }

  @Override
  public app.di2.VoipUsageComponent.Builder voipUsageBuilder() {
    return new VoipUsageComponentBuilder();
  }

  private final class VoipUsageComponentBuilder implements app.di2.VoipUsageComponent.Builder {
    private com.garlelia.android.crew.voip.VoipUsageActivity activity;

    @Override
    public app.di2.VoipUsageComponent.Builder activity(com.garlelia.android.crew.voip.VoipUsageActivity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public app.di2.VoipUsageComponent build() {
      Preconditions.checkBuilderRequirement(activity, com.garlelia.android.crew.voip.VoipUsageActivity.class);
      return new VoipUsageComponentImpl(activity);
    }
  }

  private final class VoipUsageComponentImpl implements app.di2.VoipUsageComponent {
    private final com.garlelia.android.crew.voip.VoipUsageActivity activity;

    private VoipUsageComponentImpl(com.garlelia.android.crew.voip.VoipUsageActivity activity) {
      this.activity = activity;
    }

    @Override
    public void inject(com.garlelia.android.crew.voip.VoipUsageActivity instance) {
      app.voip.VoipUsageActivityInjector.injectMembershipRepository(instance, membershipRepository());
      app.voip.VoipUsageActivityInjector.injectOrganizationRepository(instance, organizationRepository());
    }

  }

  @Override
  public void inject(app.groupphoto.GroupPhotoViewerController instance) {
    instance.setMUserCache(observableStore2());
    instance.setChatRepository(userRepository());
    instance.setMessageRepository(messageRepository());
  }

  @Override
  public void inject(app.voip.VoipManager instance) {
    app.voip.HostInjector.injectVoipWebservice(instance, voipApi());
  }

  @Override
  public void inject(app.addons.GroupPhotoListModel instance) {
    app.addons.FactoryBinder.bindFactory(instance, messageRepository());
  }

  @Override
  public void inject(calendar2.AllCalendarLoader instance) {
    instance.calendarItemRepository = calendarItemRepository();
  }

  @Override
  public void inject(com.garlelia.android.crew.ui.coworkers.JoinLinkQRCodeHelper instance) {
    injection.coworkers.JoinLinkQRCodeHelperInjector.injectQrState(instance, organizationMembershipRepository());
    injection.coworkers.JoinLinkQRCodeHelperInjector.injectQrStatus(instance, organizationRepository());
  }

  @Override
  public void inject(com.garlelia.android.crew.EntityEventsFetcher instance) {
    com.garlelia.android.crew.AppFieldInjector.setDatabase(instance, crewDatabase());
    com.garlelia.android.crew.AppFieldInjector.setCacheStore(instance, compositeOperationFactory());
    com.garlelia.android.crew.AppFieldInjector.setSyncStore(instance, operationQueue());
    instance.mEntityOperationService = operationQueue();
    instance.mEntityOperationFactory = compositeOperationFactory();
  }

  @Override
  public void inject(com.garlelia.android.crew.push.PushActionNotificationReceiver instance) {
    instance.mConversationRepository = conversationRepository();
    instance.mCalendarItemRepository = calendarItemRepository();
    instance.taskRepository = taskRepository();
    instance.messageRepository = messageRepository();
  }

  @Override
  public void inject(com.garlelia.android.crew.ui.popupmedia.PopupMediaPlaybackController instance) {
    com.garlelia.android.crew.ui.popupmedia.PopupMediaPlaybackBinder.bindMessageSource(instance, messageRepository());
  }

  @Override
  public void inject(com.garlelia.android.crew.ui.schedule.ShiftAssigneeDetailActivity instance) {
    instance.calendarItemRepository = calendarItemRepository();
  }

  @Override
  public void inject(app.coworkers.OrganizationMembersPresenter instance) {
    instance.compositeOrganizationMembershipRepository = null;
    instance.userRepository = userRepository();
    instance.organizationMembershipRepository = organizationMembershipRepository();
  }

  @Override
  public void inject(app.invite.InviteByPhoneController instance) {
    app.invite.InviteByPhoneMembersInjector.setRepository(instance, repositoryContainer());
    app.invite.InviteByPhoneMembersInjector.setInviteRepository(instance, organizationRepository());
    app.invite.InviteByPhoneMembersInjector.setContactsRepository(instance, organizationMembershipRepository());
  }

  @Override
  public void inject(app.leaderboard.GoldStarLeaderboard instance) {
    instance.compositeOrganizationMembershipRepository = null;
    instance.usersCache = observableStore2();
  }

  @Override
  public void inject(addon.settings.AddOnModel instance) {
    instance.organizationAddOnRepository = organizationAddOnRepository();
  }

  @Override
  public void inject(app.addons.SchedulePhotoPagerModel instance) {
    app.addons.ProviderBinder.bindProvider(instance, scheduleRepository());
  }

  @Override
  public app.di2.ResolveReportedContentInjector.ResolveReportedContentInjectorBuilder resolveReportedContentBuilder() {
    return new ResolveReportedContentInjectorResolveReportedContentInjectorBuilder();
  }

  private final class ResolveReportedContentInjectorResolveReportedContentInjectorBuilder implements app.di2.ResolveReportedContentInjector.ResolveReportedContentInjectorBuilder {
    private String setReportId;
    private com.garlelia.android.crew.ui.reconciliation.ResolveReportedContentActivity activity;

    @Override
    public app.di2.ResolveReportedContentInjector.ResolveReportedContentInjectorBuilder setReportId(String setReportId) {
      this.setReportId = Preconditions.checkNotNull(setReportId);
      return this;
    }

    @Override
    public app.di2.ResolveReportedContentInjector.ResolveReportedContentInjectorBuilder activity(com.garlelia.android.crew.ui.reconciliation.ResolveReportedContentActivity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public app.di2.ResolveReportedContentInjector build() {
      Preconditions.checkBuilderRequirement(setReportId, String.class);
      Preconditions.checkBuilderRequirement(activity, com.garlelia.android.crew.ui.reconciliation.ResolveReportedContentActivity.class);
      return new ResolveReportedContentInjectorImpl(setReportId, activity);
    }
  }

  private final class ResolveReportedContentInjectorImpl implements app.di2.ResolveReportedContentInjector {
    private final String setReportId;
    private final com.garlelia.android.crew.ui.reconciliation.ResolveReportedContentActivity activity;

    private ResolveReportedContentInjectorImpl(String setReportId, com.garlelia.android.crew.ui.reconciliation.ResolveReportedContentActivity activity) {
      this.setReportId = setReportId;
      this.activity = activity;
    }

    @Override
    public void injectResolveReportedContent(com.garlelia.android.crew.ui.reconciliation.ResolveReportedContentActivity instance) {
      instance.logger = null;
      instance.viewModel = resolveReportedContentViewModel();
      instance.listAdapter = reportedContentAdapter();
    }

    @Override
    public void injectUpdate(app.addons.MessageListPresenter instance) {
      app.addons.FieldBinders.bindDocumentRepository(instance, documentRepository());
      app.addons.FieldBinders.bindAddOnRepository(instance, addOnCache());
      app.addons.FieldBinders.bindCardRepository(instance, cardRepository());
      app.addons.FieldBinders.bindPermissionFactory(instance, repositoryContainer());
      app.addons.FieldBinders.bindUsersCache(instance, observableStore2());
      app.addons.FieldBinders.bindWeeklyShiftSummaryRepository(instance, shiftRepository());
      app.addons.FieldBinders.bindMessageRepository(instance, messageRepository());
      instance.mPermissionFactory = repositoryContainer();
      instance.mWeeklyShiftSummaryRepository = shiftRepository();
      instance.mUsersCache = observableStore2();
      instance.mAddOnRepository = addOnCache();
      instance.mCardRepository = cardRepository();
    }

    @Override
    public void injectMessage(com.garlelia.android.crew.ui.message.MessageViewHolder instance) {

    }

    private com.garlelia.android.crew.ui.popupmedia.AudioVisualizerController audioVisualizerController() {
      return app.di2.ProvideAudioVisualizerFactory.provide(GarleLiaComponent.this.resolveReportedContentModule, this.activity);
    }

    private com.garlelia.android.crew.ui.popupmedia.PopupMediaPlaybackController popupMediaPlaybackController() {
      return app.di2.PopupMediaPlaybackProvider.provide(GarleLiaComponent.this.resolveReportedContentModule, this.setReportId, audioVisualizerController(), assetsNetworkApi());
    }

    private app.reconciliation.ReportedContentAdapter reportedContentAdapter() {
      return new app.reconciliation.ReportedContentAdapter(null, this.activity, popupMediaPlaybackController(), assetsNetworkApi());
    }

  }

  @Override
  public app.di2.OrgsDropdownInjector.OrgsDropdownInjectorBuilder orgsDropdownBuilder() {
    return new OrgsDropdownInjectorOrgsDropdownInjectorBuilder();
  }

  private final class OrgsDropdownInjectorOrgsDropdownInjectorBuilder implements app.di2.OrgsDropdownInjector.OrgsDropdownInjectorBuilder {
    private com.garlelia.android.crew.ui.home.OrgsDropdownActivity activity;

    @Override
    public app.di2.OrgsDropdownInjector.OrgsDropdownInjectorBuilder activity(com.garlelia.android.crew.ui.home.OrgsDropdownActivity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public app.di2.OrgsDropdownInjector build() {
      Preconditions.checkBuilderRequirement(activity, com.garlelia.android.crew.ui.home.OrgsDropdownActivity.class);
      return new OrgsDropdownInjectorImpl(activity);
    }
  }

  private final class OrgsDropdownInjectorImpl implements app.di2.OrgsDropdownInjector {
    private final com.garlelia.android.crew.ui.home.OrgsDropdownActivity activity;

    private OrgsDropdownInjectorImpl(com.garlelia.android.crew.ui.home.OrgsDropdownActivity activity) {
      this.activity = activity;
    }

    @Override
    public void injectOrgsDropdown(com.garlelia.android.crew.ui.home.OrgsDropdownActivity instance) {
      instance.crewApplication = application();
      instance.viewModel = orgsDropdownViewModel();
      instance.tracker = clientEventTracker();
    }

  }

  @Override
  public app.di2.MessageListComponent.Builder messageListBuilder() {
    return new MessageListComponentBuilder();
  }

  private final class MessageListComponentBuilder implements app.di2.MessageListComponent.Builder {
    private androidx.appcompat.app.AppCompatActivity activity;

    @Override
    public app.di2.MessageListComponent.Builder activity(androidx.appcompat.app.AppCompatActivity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public app.di2.MessageListComponent build() {
      Preconditions.checkBuilderRequirement(activity, androidx.appcompat.app.AppCompatActivity.class);
      return new MessageListComponentImpl(activity);
    }
  }

  private final class MessageListComponentImpl implements app.di2.MessageListComponent {
    private final androidx.appcompat.app.AppCompatActivity activity;

    private MessageListComponentImpl(androidx.appcompat.app.AppCompatActivity activity) {
      this.activity = activity;
    }

    @Override
    public void inject(sortedlist.MessageListModel instance) {

    }

    @Override
    public void inject(com.garlelia.android.crew.ui.message.MessageViewHolder instance) {

    }

    @Override
    public void inject(com.garlelia.android.crew.ui.message.MessageListActivityController instance) {
      com.garlelia.android.crew.ui.message.MessageListControllerInjector.setEventBus(instance, appConfigRepository());
      com.garlelia.android.crew.ui.message.MessageListControllerInjector.setFormatter(instance, appConfig2());
      com.garlelia.android.crew.ui.message.MessageListControllerInjector.setClock(instance, conversationCreateRepository());
      com.garlelia.android.crew.ui.message.MessageListControllerInjector.setSessionStore(instance, conversationRepository());
      com.garlelia.android.crew.ui.message.MessageListControllerInjector.setMessageRepository(instance, membershipDataSource());
      com.garlelia.android.crew.ui.message.MessageListControllerInjector.setUserRepository(instance, enterpriseAccountRepository());
      com.garlelia.android.crew.ui.message.MessageListControllerInjector.setNetworkMonitor(instance, membershipRepository());
      com.garlelia.android.crew.ui.message.MessageListControllerInjector.setPreferences(instance, organizationMembershipRepository());
      com.garlelia.android.crew.ui.message.MessageListControllerInjector.setAnalytics(instance, organizationRepository());
      com.garlelia.android.crew.ui.message.MessageListControllerInjector.setLogger(instance, repositoryContainer());
      com.garlelia.android.crew.ui.message.MessageListControllerInjector.setResources(instance, readReceiptManager());
      com.garlelia.android.crew.ui.message.MessageListControllerInjector.setConfig(instance, userRelationshipLiveData());
      com.garlelia.android.crew.ui.message.MessageListControllerInjector.setFeatureFlags(instance, userRepository());
      com.garlelia.android.crew.ui.message.MessageListControllerInjector.setScheduler(instance, messageRepository());
      com.garlelia.android.crew.ui.message.MessageListControllerInjector.setDispatcher(instance, organizationAddOnRepository());
      com.garlelia.android.crew.ui.message.MessageListControllerInjector.setMessageSubject(instance, observableStore());
      com.garlelia.android.crew.ui.message.MessageListControllerInjector.setTracker(instance, repositoryContainer());
      com.garlelia.android.crew.ui.message.MessageListControllerInjector.setNavigator(instance, readReceiptRepository());
      com.garlelia.android.crew.ui.message.MessageListControllerInjector.setErrorSubject(instance, observableStore2());
    }

    @Override
    public void inject(com.garlelia.android.crew.ui.message.MessageListActivity instance) {

    }

    @Override
    public void inject(app.chat.composer.MessageComposeVariationController instance) {
      instance.userCache = observableStore2();
      instance.mOrganizationsCache = observableStore();
      instance.enterpriseAccountRepository = enterpriseAccountRepository();
      instance.sessionHelper = repositoryContainer();
    }

    @Override
    public app.di2.RecipientOtcInjector.RecipientOtcInjectorBuilder recipientOtcBuilder() {
      return new MessageListComponentImplRecipientOtcInjectorRecipientOtcInjectorBuilder();
    }

    private final class MessageListComponentImplRecipientOtcInjectorRecipientOtcInjectorBuilder implements app.di2.RecipientOtcInjector.RecipientOtcInjectorBuilder {
      private String setSubtitle;
      private app.crew.model.EntityReference setSettings;
      private String setTitle;
      private androidx.lifecycle.LifecycleOwner setLifecycleOwner;
      private com.garlelia.android.crew.objects.UserTip setUserTip;
      private com.garlelia.android.crew.ui.common.BaseCrewActivity setActivity;

      @Override
      public app.di2.RecipientOtcInjector.RecipientOtcInjectorBuilder setSubtitle(String setSubtitle) {
        this.setSubtitle = Preconditions.checkNotNull(setSubtitle);
        return this;
      }

      @Override
      public app.di2.RecipientOtcInjector.RecipientOtcInjectorBuilder setSettings(app.crew.model.EntityReference setSettings) {
        this.setSettings = Preconditions.checkNotNull(setSettings);
        return this;
      }

      @Override
      public app.di2.RecipientOtcInjector.RecipientOtcInjectorBuilder setTitle(String setTitle) {
        this.setTitle = Preconditions.checkNotNull(setTitle);
        return this;
      }

      @Override
      public app.di2.RecipientOtcInjector.RecipientOtcInjectorBuilder setLifecycleOwner(androidx.lifecycle.LifecycleOwner setLifecycleOwner) {
        this.setLifecycleOwner = Preconditions.checkNotNull(setLifecycleOwner);
        return this;
      }

      @Override
      public app.di2.RecipientOtcInjector.RecipientOtcInjectorBuilder setUserTip(com.garlelia.android.crew.objects.UserTip setUserTip) {
        this.setUserTip = Preconditions.checkNotNull(setUserTip);
        return this;
      }

      @Override
      public app.di2.RecipientOtcInjector.RecipientOtcInjectorBuilder setActivity(com.garlelia.android.crew.ui.common.BaseCrewActivity setActivity) {
        this.setActivity = Preconditions.checkNotNull(setActivity);
        return this;
      }

      @Override
      public app.di2.RecipientOtcInjector build() {
        Preconditions.checkBuilderRequirement(setSubtitle, String.class);
        Preconditions.checkBuilderRequirement(setSettings, app.crew.model.EntityReference.class);
        Preconditions.checkBuilderRequirement(setTitle, String.class);
        Preconditions.checkBuilderRequirement(setLifecycleOwner, androidx.lifecycle.LifecycleOwner.class);
        Preconditions.checkBuilderRequirement(setUserTip, com.garlelia.android.crew.objects.UserTip.class);
        Preconditions.checkBuilderRequirement(setActivity, com.garlelia.android.crew.ui.common.BaseCrewActivity.class);
        return new MessageListComponentImplRecipientOtcInjectorImpl(setSubtitle, setSettings, setTitle, setLifecycleOwner, setUserTip, setActivity);
      }
    }

    private final class MessageListComponentImplRecipientOtcInjectorImpl implements app.di2.RecipientOtcInjector {
      private final String setSubtitle;
      private final app.crew.model.EntityReference setSettings;
      private final String setTitle;
      private final androidx.lifecycle.LifecycleOwner setLifecycleOwner;
      private final com.garlelia.android.crew.objects.UserTip setUserTip;
      private final com.garlelia.android.crew.ui.common.BaseCrewActivity setActivity;

      private MessageListComponentImplRecipientOtcInjectorImpl(String setSubtitle, app.crew.model.EntityReference setSettings, String setTitle, androidx.lifecycle.LifecycleOwner setLifecycleOwner, com.garlelia.android.crew.objects.UserTip setUserTip, com.garlelia.android.crew.ui.common.BaseCrewActivity setActivity) {
        this.setSubtitle = setSubtitle;
        this.setSettings = setSettings;
        this.setTitle = setTitle;
        this.setLifecycleOwner = setLifecycleOwner;
        this.setUserTip = setUserTip;
        this.setActivity = setActivity;
      }

      @Override
      public void injectRecipientOtc(com.garlelia.android.crew.ui.message.RecipientOTCView instance) {
        com.garlelia.android.crew.ui.message.RecipientOTCViewInjector.setActivity(instance, this.setActivity);
        com.garlelia.android.crew.ui.message.RecipientOTCViewInjector.setLifecycleOwner(instance, this.setLifecycleOwner);
        com.garlelia.android.crew.ui.message.RecipientOTCViewInjector.setLogger(instance, logger2());
        com.garlelia.android.crew.ui.message.RecipientOTCViewInjector.setUserTip(instance, this.setUserTip);
      }

    }

    @Override
    public app.di2.MessageDetailComponent.Builder messageDetailBuilder() {
      return new MessageListComponentImplMessageDetailComponentBuilder();
    }

    private final class MessageListComponentImplMessageDetailComponentBuilder implements app.di2.MessageDetailComponent.Builder {
      private androidx.lifecycle.LifecycleOwner lifecycleOwner;
      private permissions.PermissionRequester permissionRequester;
      private app.crew.model.EntityReference entityReference;
      private String userId;
      private String messageId;
      private boolean selfMessage;
      private String id;
      private app.message.reactions.MessageActionListener messageActionListener;
      private com.garlelia.android.crew.ui.messagedetails.MessageDetailMode mode;

      @Override
      public app.di2.MessageDetailComponent.Builder lifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = Preconditions.checkNotNull(lifecycleOwner);
        return this;
      }

      @Override
      public app.di2.MessageDetailComponent.Builder permissionRequester(permissions.PermissionRequester permissionRequester) {
        this.permissionRequester = Preconditions.checkNotNull(permissionRequester);
        return this;
      }

      @Override
      public app.di2.MessageDetailComponent.Builder entityReference(app.crew.model.EntityReference entityReference) {
        this.entityReference = Preconditions.checkNotNull(entityReference);
        return this;
      }

      @Override
      public app.di2.MessageDetailComponent.Builder userId(String userId) {
        this.userId = Preconditions.checkNotNull(userId);
        return this;
      }

      @Override
      public app.di2.MessageDetailComponent.Builder messageId(String messageId) {
        this.messageId = Preconditions.checkNotNull(messageId);
        return this;
      }

      @Override
      public app.di2.MessageDetailComponent.Builder selfMessage(boolean selfMessage) {
        this.selfMessage = Preconditions.checkNotNull(selfMessage);
        return this;
      }

      @Override
      public app.di2.MessageDetailComponent.Builder id(String id) {
        this.id = Preconditions.checkNotNull(id);
        return this;
      }

      @Override
      public app.di2.MessageDetailComponent.Builder messageActionListener(app.message.reactions.MessageActionListener messageActionListener) {
        this.messageActionListener = Preconditions.checkNotNull(messageActionListener);
        return this;
      }

      @Override
      public app.di2.MessageDetailComponent.Builder mode(com.garlelia.android.crew.ui.messagedetails.MessageDetailMode mode) {
        this.mode = Preconditions.checkNotNull(mode);
        return this;
      }

      @Override
      public app.di2.MessageDetailComponent build() {
        Preconditions.checkBuilderRequirement(lifecycleOwner, androidx.lifecycle.LifecycleOwner.class);
        Preconditions.checkBuilderRequirement(permissionRequester, permissions.PermissionRequester.class);
        Preconditions.checkBuilderRequirement(entityReference, app.crew.model.EntityReference.class);
        Preconditions.checkBuilderRequirement(userId, String.class);
        Preconditions.checkBuilderRequirement(messageId, String.class);
        Preconditions.checkBuilderRequirement(selfMessage, boolean.class);
        Preconditions.checkBuilderRequirement(id, String.class);
        Preconditions.checkBuilderRequirement(messageActionListener, app.message.reactions.MessageActionListener.class);
        Preconditions.checkBuilderRequirement(mode, com.garlelia.android.crew.ui.messagedetails.MessageDetailMode.class);
        return new MessageListComponentImplMessageDetailComponentImpl(lifecycleOwner, permissionRequester, entityReference, userId, messageId, selfMessage, id, messageActionListener, mode);
      }
    }

    private final class MessageListComponentImplMessageDetailComponentImpl implements app.di2.MessageDetailComponent {
      private final androidx.lifecycle.LifecycleOwner lifecycleOwner;
      private final permissions.PermissionRequester permissionRequester;
      private final app.crew.model.EntityReference entityReference;
      private final String userId;
      private final String messageId;
      private final boolean selfMessage;
      private final String id;
      private final app.message.reactions.MessageActionListener messageActionListener;
      private final com.garlelia.android.crew.ui.messagedetails.MessageDetailMode mode;

      private MessageListComponentImplMessageDetailComponentImpl(androidx.lifecycle.LifecycleOwner lifecycleOwner, permissions.PermissionRequester permissionRequester, app.crew.model.EntityReference entityReference, String userId, String messageId, boolean selfMessage, String id, app.message.reactions.MessageActionListener messageActionListener, com.garlelia.android.crew.ui.messagedetails.MessageDetailMode mode) {
        this.lifecycleOwner = lifecycleOwner;
        this.permissionRequester = permissionRequester;
        this.entityReference = entityReference;
        this.userId = userId;
        this.messageId = messageId;
        this.selfMessage = selfMessage;
        this.id = id;
        this.messageActionListener = messageActionListener;
        this.mode = mode;
      }

      @Override
      public void inject(com.garlelia.android.crew.ui.messagedetails.MessageDetailContentView instance) {
        app.message.reactions.MessageDetailContentViewInjector.setLifecycleOwner(instance, this.lifecycleOwner);
        app.message.reactions.MessageDetailContentViewInjector.setContentCallbacks(instance, logger2());
        app.message.reactions.MessageDetailContentViewInjector.setViewModel(instance, messageDetailViewModel());
      }

      @Override
      public void inject(com.garlelia.android.crew.ui.messagedetails.MessageDetailMoreTabPagerLayout instance) {
        app.message.reactions.MessageDetailMoreTabPagerLayoutInjector.setLifecycleOwner(instance, this.lifecycleOwner);
        app.message.reactions.MessageDetailMoreTabPagerLayoutInjector.setMode(instance, this.mode);
        app.message.reactions.MessageDetailMoreTabPagerLayoutInjector.setViewModel(instance, messageDetailMoreDetailsViewModel());
      }

      @Override
      public void inject(com.garlelia.android.crew.ui.messagedetails.MessageDetailReactionsView instance) {
        app.message.reactions.MessageDetailReactionsViewInjector.setReactionListener(instance, appConfigRepository());
        app.message.reactions.MessageDetailReactionsViewInjector.setViewModel(instance, messageDetailViewModel());
      }

      @Override
      public void inject(com.garlelia.android.crew.ui.messagedetails.MessageDetailMoreView instance) {
        app.message.reactions.MessageDetailMoreViewInjector.setLifecycleOwner(instance, this.lifecycleOwner);
        app.message.reactions.MessageDetailMoreViewInjector.setViewModel(instance, messageDetailMoreDetailsViewModel());
      }

      @Override
      public void inject(com.garlelia.android.crew.ui.messagedetails.MessageActionView instance) {
        app.message.reactions.MessageActionViewInjector.setViewModel(instance, messageDetailViewModel());
      }

      private com.garlelia.android.crew.ui.messagedetails.MessageDetailViewModel messageDetailViewModel() {
        return new com.garlelia.android.crew.ui.messagedetails.MessageDetailViewModel(messageRepository(), incidentsRepository(), userRelationshipLiveData(), this.permissionRequester, null, this.messageActionListener, organizationMembershipRepository(), null, clientEventTracker(), this.lifecycleOwner, this.id, this.id, this.id, boolean(), observableStore2(), observableStore(), conversationRepository(), userRepository(), repositoryContainer(), appConfigRepository());
      }

      private app.image.ImageUrlBuilder imageUrlBuilder() {
        return new app.image.ImageUrlBuilder(this.id, okHttpClient());
      }

      private com.garlelia.android.crew.ui.messagedetails.MessageDetailMoreDetailsViewModel messageDetailMoreDetailsViewModel() {
        return new com.garlelia.android.crew.ui.messagedetails.MessageDetailMoreDetailsViewModel(readReceiptRepository(), messageRepository(), messageReactionHistoryRepository(), compositeMembershipDataSource(), conversationRepository(), okHttpClient(), imageUrlBuilder(), this.lifecycleOwner, this.id, this.id, this.id, observableStore2(), null, context());
      }

    }

    @Override
    public androidx.appcompat.app.AppCompatActivity activity() {
      return this.activity;
    }

    @Override
    public android.content.Context context() {
      return context();
    }

    @Override
    public androidx.loader.app.LoaderManager loaderManager() {
      return loaderManager();
    }

    private androidx.loader.app.LoaderManager loaderManager() {
      return app.di2.LoaderManagerProvider.provide(GarleLiaComponent.this.appCompatActivityModule, this.activity);
    }

  }

  @Override
  public void inject(com.garlelia.android.crew.ui.profile.PersonalSettingsActivity instance) {
    app.notifsettings.PersonalSettingsActivityInjector.injectPreferences(instance, appConfigRepository());
  }

  @Override
  public void inject(app.location3.LocationManager2 instance) {
    instance.locationDao = locationDao();
  }

  @Override
  public void inject(app.onboarding2.OnboardingPresenter instance) {
    instance.loginRepository = loginRepository();
  }

  @Override
  public void inject(app.addons.AddOnTracker instance) {
    app.addons.ItemBindings.setSource(instance, addOnCache());
    app.addons.ItemBindings.setFilter(instance, organizationAddOnRepository());
  }

  @Override
  public app.di2.CalendarItemEditComponent.Builder getCrewScopeBuilder() {
    return new CalendarItemEditComponentBuilder();
  }

  private final class CalendarItemEditComponentBuilder implements app.di2.CalendarItemEditComponent.Builder {
    private String setScopeId;
    private app.scope.CrewScope setScope;

    @Override
    public app.di2.CalendarItemEditComponent.Builder setScopeId(String setScopeId) {
      this.setScopeId = Preconditions.checkNotNull(setScopeId);
      return this;
    }

    @Override
    public app.di2.CalendarItemEditComponent.Builder setScope(app.scope.CrewScope setScope) {
      this.setScope = Preconditions.checkNotNull(setScope);
      return this;
    }

    @Override
    public app.di2.CalendarItemEditComponent build() {
      Preconditions.checkBuilderRequirement(setScopeId, String.class);
      Preconditions.checkBuilderRequirement(setScope, app.scope.CrewScope.class);
      return new CalendarItemEditComponentImpl(setScopeId, setScope);
    }
  }

  private final class CalendarItemEditComponentImpl implements app.di2.CalendarItemEditComponent {
    private final String setScopeId;
    private final app.scope.CrewScope setScope;

    private CalendarItemEditComponentImpl(String setScopeId, app.scope.CrewScope setScope) {
      this.setScopeId = setScopeId;
      this.setScope = setScope;
    }

    @Override
    public void inject(com.garlelia.android.crew.ui.calendaritem.edit.EditCalendarItemPresenter instance) {
      com.garlelia.android.crew.ui.calendaritem.edit.EditCalendarItemFragmentMembersInjector.injectGateway(instance, calendarItemDao());
      com.garlelia.android.crew.ui.calendaritem.edit.EditCalendarItemFragmentMembersInjector.injectDispatcher(instance, organizationDao());
      com.garlelia.android.crew.ui.calendaritem.edit.EditCalendarItemFragmentMembersInjector.injectTracker(instance, membershipDao());
      com.garlelia.android.crew.ui.calendaritem.edit.EditCalendarItemFragmentMembersInjector.injectPresenter(instance, recurrenceScheduleDao());
    }

    @Override
    public injection.jobexperience.JobExperienceComponentBuilderHolder.Builder jobExperienceBuilder() {
      return new CalendarItemEditComponentImplJobExperienceComponentBuilderHolderBuilder();
    }

    private final class CalendarItemEditComponentImplJobExperienceComponentBuilderHolderBuilder implements injection.jobexperience.JobExperienceComponentBuilderHolder.Builder {
      private androidx.lifecycle.MutableLiveData<profileedit.EditJobResult> viewModelState;
      private androidx.lifecycle.MutableLiveData<addon.IntegrationCapabilities> viewState;
      private androidx.fragment.app.Fragment fragment;
      private androidx.lifecycle.LifecycleOwner lifecycleOwner;

      @Override
      public injection.jobexperience.JobExperienceComponentBuilderHolder.Builder viewModelState(androidx.lifecycle.MutableLiveData<profileedit.EditJobResult> viewModelState) {
        this.viewModelState = Preconditions.checkNotNull(viewModelState);
        return this;
      }

      @Override
      public injection.jobexperience.JobExperienceComponentBuilderHolder.Builder viewState(androidx.lifecycle.MutableLiveData<addon.IntegrationCapabilities> viewState) {
        this.viewState = Preconditions.checkNotNull(viewState);
        return this;
      }

      @Override
      public injection.jobexperience.JobExperienceComponentBuilderHolder.Builder fragment(androidx.fragment.app.Fragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
        return this;
      }

      @Override
      public injection.jobexperience.JobExperienceComponentBuilderHolder.Builder lifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = Preconditions.checkNotNull(lifecycleOwner);
        return this;
      }

      @Override
      public injection.jobexperience.JobExperienceComponentBuilderHolder build() {
        Preconditions.checkBuilderRequirement(viewModelState, androidx.lifecycle.MutableLiveData.class);
        Preconditions.checkBuilderRequirement(viewState, androidx.lifecycle.MutableLiveData.class);
        Preconditions.checkBuilderRequirement(fragment, androidx.fragment.app.Fragment.class);
        Preconditions.checkBuilderRequirement(lifecycleOwner, androidx.lifecycle.LifecycleOwner.class);
        return new CalendarItemEditComponentImplJobExperienceComponentBuilderHolderImpl(viewModelState, viewState, fragment, lifecycleOwner);
      }
    }

    private final class CalendarItemEditComponentImplJobExperienceComponentBuilderHolderImpl implements injection.jobexperience.JobExperienceComponentBuilderHolder {
      private final androidx.lifecycle.MutableLiveData<profileedit.EditJobResult> viewModelState;
      private final androidx.lifecycle.MutableLiveData<addon.IntegrationCapabilities> viewState;
      private final androidx.fragment.app.Fragment fragment;
      private final androidx.lifecycle.LifecycleOwner lifecycleOwner;

      private CalendarItemEditComponentImplJobExperienceComponentBuilderHolderImpl(androidx.lifecycle.MutableLiveData<profileedit.EditJobResult> viewModelState, androidx.lifecycle.MutableLiveData<addon.IntegrationCapabilities> viewState, androidx.fragment.app.Fragment fragment, androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        this.viewModelState = viewModelState;
        this.viewState = viewState;
        this.fragment = fragment;
        this.lifecycleOwner = lifecycleOwner;
      }

      @Override
      public void inject(com.garlelia.android.crew.profile.jobexperience.JobExperienceFragment instance) {

      }

    }

    @Override
    public app.location.LocationComponentBuilderHolder.Builder locationBuilder() {
      return null;
    }

    @Override
    public app.profile.di.ProfileComponent.ProfileComponentBuilder profileBuilder() {
      return new CalendarItemEditComponentImplProfileComponentProfileComponentBuilder();
    }

    private final class CalendarItemEditComponentImplProfileComponentProfileComponentBuilder implements app.profile.di.ProfileComponent.ProfileComponentBuilder {
      private androidx.fragment.app.Fragment fragment;
      private android.content.Context context;
      private androidx.lifecycle.LifecycleOwner lifecycleOwner;
      private androidx.lifecycle.MutableLiveData<com.garlelia.android.crew.profile.ProfileEvent> profileState;
      private androidx.lifecycle.MutableLiveData<com.garlelia.android.crew.profile.ProfileEditMode> navigation;
      private androidx.lifecycle.MutableLiveData<java.util.Map<String, Boolean>> permissions;
      private androidx.lifecycle.MutableLiveData<java.util.Map<String, profileedit.OrganizationState>> imageUrls;
      private androidx.lifecycle.MutableLiveData<app.profile.state.UserAction> pushStatus;
      private androidx.lifecycle.MutableLiveData<com.garlelia.android.crew.profile.ProfileAction> avatarState;

      @Override
      public app.profile.di.ProfileComponent.ProfileComponentBuilder fragment(androidx.fragment.app.Fragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
        return this;
      }

      @Override
      public app.profile.di.ProfileComponent.ProfileComponentBuilder context(android.content.Context context) {
        this.context = Preconditions.checkNotNull(context);
        return this;
      }

      @Override
      public app.profile.di.ProfileComponent.ProfileComponentBuilder lifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = Preconditions.checkNotNull(lifecycleOwner);
        return this;
      }

      @Override
      public app.profile.di.ProfileComponent.ProfileComponentBuilder profileState(androidx.lifecycle.MutableLiveData<com.garlelia.android.crew.profile.ProfileEvent> profileState) {
        this.profileState = Preconditions.checkNotNull(profileState);
        return this;
      }

      @Override
      public app.profile.di.ProfileComponent.ProfileComponentBuilder navigation(androidx.lifecycle.MutableLiveData<com.garlelia.android.crew.profile.ProfileEditMode> navigation) {
        this.navigation = Preconditions.checkNotNull(navigation);
        return this;
      }

      @Override
      public app.profile.di.ProfileComponent.ProfileComponentBuilder permissions(androidx.lifecycle.MutableLiveData<java.util.Map<String, Boolean>> permissions) {
        this.permissions = Preconditions.checkNotNull(permissions);
        return this;
      }

      @Override
      public app.profile.di.ProfileComponent.ProfileComponentBuilder imageUrls(androidx.lifecycle.MutableLiveData<java.util.Map<String, profileedit.OrganizationState>> imageUrls) {
        this.imageUrls = Preconditions.checkNotNull(imageUrls);
        return this;
      }

      @Override
      public app.profile.di.ProfileComponent.ProfileComponentBuilder pushStatus(androidx.lifecycle.MutableLiveData<app.profile.state.UserAction> pushStatus) {
        this.pushStatus = Preconditions.checkNotNull(pushStatus);
        return this;
      }

      @Override
      public app.profile.di.ProfileComponent.ProfileComponentBuilder avatarState(androidx.lifecycle.MutableLiveData<com.garlelia.android.crew.profile.ProfileAction> avatarState) {
        this.avatarState = Preconditions.checkNotNull(avatarState);
        return this;
      }

      @Override
      public app.profile.di.ProfileComponent build() {
        Preconditions.checkBuilderRequirement(fragment, androidx.fragment.app.Fragment.class);
        Preconditions.checkBuilderRequirement(context, android.content.Context.class);
        Preconditions.checkBuilderRequirement(lifecycleOwner, androidx.lifecycle.LifecycleOwner.class);
        Preconditions.checkBuilderRequirement(profileState, androidx.lifecycle.MutableLiveData.class);
        Preconditions.checkBuilderRequirement(navigation, androidx.lifecycle.MutableLiveData.class);
        Preconditions.checkBuilderRequirement(permissions, androidx.lifecycle.MutableLiveData.class);
        Preconditions.checkBuilderRequirement(imageUrls, androidx.lifecycle.MutableLiveData.class);
        Preconditions.checkBuilderRequirement(pushStatus, androidx.lifecycle.MutableLiveData.class);
        Preconditions.checkBuilderRequirement(avatarState, androidx.lifecycle.MutableLiveData.class);
        return new CalendarItemEditComponentImplProfileComponentImpl(fragment, context, lifecycleOwner, profileState, navigation, permissions, imageUrls, pushStatus, avatarState);
      }
    }

    private final class CalendarItemEditComponentImplProfileComponentImpl implements app.profile.di.ProfileComponent {
      private final androidx.fragment.app.Fragment fragment;
      private final android.content.Context context;
      private final androidx.lifecycle.LifecycleOwner lifecycleOwner;
      private final androidx.lifecycle.MutableLiveData<com.garlelia.android.crew.profile.ProfileEvent> profileState;
      private final androidx.lifecycle.MutableLiveData<com.garlelia.android.crew.profile.ProfileEditMode> navigation;
      private final androidx.lifecycle.MutableLiveData<java.util.Map<String, Boolean>> permissions;
      private final androidx.lifecycle.MutableLiveData<java.util.Map<String, profileedit.OrganizationState>> imageUrls;
      private final androidx.lifecycle.MutableLiveData<app.profile.state.UserAction> pushStatus;
      private final androidx.lifecycle.MutableLiveData<com.garlelia.android.crew.profile.ProfileAction> avatarState;

      private CalendarItemEditComponentImplProfileComponentImpl(androidx.fragment.app.Fragment fragment, android.content.Context context, androidx.lifecycle.LifecycleOwner lifecycleOwner, androidx.lifecycle.MutableLiveData<com.garlelia.android.crew.profile.ProfileEvent> profileState, androidx.lifecycle.MutableLiveData<com.garlelia.android.crew.profile.ProfileEditMode> navigation, androidx.lifecycle.MutableLiveData<java.util.Map<String, Boolean>> permissions, androidx.lifecycle.MutableLiveData<java.util.Map<String, profileedit.OrganizationState>> imageUrls, androidx.lifecycle.MutableLiveData<app.profile.state.UserAction> pushStatus, androidx.lifecycle.MutableLiveData<com.garlelia.android.crew.profile.ProfileAction> avatarState) {
        this.fragment = fragment;
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
        this.profileState = profileState;
        this.navigation = navigation;
        this.permissions = permissions;
        this.imageUrls = imageUrls;
        this.pushStatus = pushStatus;
        this.avatarState = avatarState;
      }

      @Override
      public void inject(com.garlelia.android.crew.profile.ProfileFragment instance) {
        com.garlelia.android.crew.profile.ProfileFragmentInjector.injectStateLiveData(instance, null);
        com.garlelia.android.crew.profile.ProfileFragmentInjector.injectSelectionLiveData(instance, mutableLiveData());
        com.garlelia.android.crew.profile.ProfileFragmentInjector.injectPresenter(instance, this.setScope);
        com.garlelia.android.crew.profile.ProfileFragmentInjector.injectRepository(instance, profileEditViewModel());
        com.garlelia.android.crew.profile.ProfileFragmentInjector.injectQueryProvider(instance, observableStore3());
        com.garlelia.android.crew.profile.ProfileFragmentInjector.injectFilterProvider(instance, observableStore4());
        com.garlelia.android.crew.profile.ProfileFragmentInjector.injectOptions(instance, profileAdapter());
        com.garlelia.android.crew.profile.ProfileFragmentInjector.injectUserId(instance, string());
        com.garlelia.android.crew.profile.ProfileFragmentInjector.injectViewModel(instance, profileViewModel());
        com.garlelia.android.crew.profile.ProfileFragmentInjector.injectResultLiveData(instance, this.avatarState);
      }

      @Override
      public void injectAvatarPicker(com.garlelia.android.crew.profile.avatarpicker.AvatarPickerView instance) {

      }

      @Override
      public androidx.lifecycle.LifecycleOwner getLifecycleOwner() {
        return this.lifecycleOwner;
      }

      @Override
      public com.garlelia.android.crew.profile.avatarpicker.AvatarPickerViewModel getAvatarPickerViewModel() {
        return avatarPickerViewModel();
      }

      @Override
      public com.garlelia.android.crew.profile.ProfileEditViewModel getProfileCoordinator() {
        return profileEditViewModel();
      }

      private com.garlelia.android.crew.profile.ProfileEditViewModel profileEditViewModel() {
        return app.profile.di.ProfileDependencyFactory.provideProfile(GarleLiaComponent.this.profileViewModelProvider, this.fragment, crewViewModelFactory());
      }

      private io.crew.android.persistence.sqlite.CrewDatabase crewDatabase2() {
        return di.CrewDatabaseProvider.get(GarleLiaComponent.this.databaseModule, this.context);
      }

      private app.data.dao.UserDao userDao2() {
        return di.UserDaoProvider.get(GarleLiaComponent.this.databaseModule, crewDatabase2());
      }

      private app.data.UserRepository userRepository2() {
        return new app.data.UserRepository(executor(), userDao2(), null, entityEventStrategy9(), userApi());
      }

      private app.listdiff.ObservableStore<app.model.User> observableStore3() {
        return app.di2.CrewLazyFilterProvider.provide(GarleLiaComponent.this.directoryModule, userRepository2());
      }

      private app.data.dao.OrganizationDao organizationDao2() {
        return di.OrganizationDaoProvider.get(GarleLiaComponent.this.databaseModule, crewDatabase2());
      }

      private app.data.dao.ModalMigrationDao modalMigrationDao2() {
        return di.ModalMigrationDaoProvider.get(GarleLiaComponent.this.databaseModule, crewDatabase2());
      }

      private app.data.dao.TimestampDao timestampDao2() {
        return di.TimestampDaoProvider.get(GarleLiaComponent.this.databaseModule, crewDatabase2());
      }

      private app.data.dao.AddonDao addonDao2() {
        return di.AddonDaoProvider.get(GarleLiaComponent.this.databaseModule, crewDatabase2());
      }

      private app.data.dao.AvailabilityDao availabilityDao2() {
        return di.AvailabilityDaoProvider.get(GarleLiaComponent.this.databaseModule, crewDatabase2());
      }

      private app.data.dao.GroupDao groupDao2() {
        return di.GroupDaoProvider.get(GarleLiaComponent.this.databaseModule, crewDatabase2());
      }

      private app.data.dao.LocationDao locationDao2() {
        return di.LocationDaoProvider.get(GarleLiaComponent.this.databaseModule, crewDatabase2());
      }

      private app.data.dao.EnterpriseDao enterpriseDao2() {
        return di.EnterpriseDaoProvider.get(GarleLiaComponent.this.databaseModule, crewDatabase2());
      }

      private app.data.dao.MembershipDao4 membershipDao42() {
        return di.MembershipDao4Provider.get(GarleLiaComponent.this.databaseModule, crewDatabase2());
      }

      private app.data.dao.InboxEntryDao inboxEntryDao2() {
        return di.InboxEntryDaoProvider.get(GarleLiaComponent.this.databaseModule, crewDatabase2());
      }

      private app.data.dao.RelationshipDao2 relationshipDao22() {
        return di.RelationshipDao2Provider.get(GarleLiaComponent.this.databaseModule, crewDatabase2());
      }

      private app.data.dao.ConversationDao conversationDao2() {
        return di.ConversationDaoProvider.get(GarleLiaComponent.this.databaseModule, crewDatabase2());
      }

      private app.data.dao.ReadReceiptDao readReceiptDao2() {
        return di.ReadReceiptDaoProvider.get(GarleLiaComponent.this.databaseModule, crewDatabase2());
      }

      private app.data.dao.CalendarItemDao calendarItemDao2() {
        return di.CalendarItemDaoProvider.get(GarleLiaComponent.this.databaseModule, crewDatabase2());
      }

      private app.data.dao.ScheduleDao scheduleDao2() {
        return di.ScheduleDaoProvider.get(GarleLiaComponent.this.databaseModule, crewDatabase2());
      }

      private app.data.dao.WeeklyShiftSummaryDao weeklyShiftSummaryDao2() {
        return GarleLiaComponent.this.databaseModule.provideWeeklyShiftSummaryDao(crewDatabase2());
      }

      private app.data.dao.WeekDefinitionSummaryDao weekDefinitionSummaryDao2() {
        return di.WeekDefinitionSummaryDaoProvider.get(GarleLiaComponent.this.databaseModule, crewDatabase2());
      }

      private app.data.dao.RecurrenceScheduleDao recurrenceScheduleDao2() {
        return di.RecurrenceScheduleDaoProvider.get(GarleLiaComponent.this.databaseModule, crewDatabase2());
      }

      private app.data.dao.TaskDao taskDao2() {
        return di.TaskDaoProvider.get(GarleLiaComponent.this.databaseModule, crewDatabase2());
      }

      private app.data.dao.CardDao cardDao2() {
        return di.CardDaoProvider.get(GarleLiaComponent.this.databaseModule, crewDatabase2());
      }

      private app.data.dao.MessageDao messageDao2() {
        return di.MessageDaoProvider.get(GarleLiaComponent.this.databaseModule, crewDatabase2());
      }

      private app.data.dao.DocumentDao documentDao2() {
        return di.DocumentDaoProvider.get(GarleLiaComponent.this.databaseModule, crewDatabase2());
      }

      private app.data.dao.TaskActionDao taskActionDao2() {
        return di.TaskActionDaoProvider.get(GarleLiaComponent.this.databaseModule, crewDatabase2());
      }

      private app.data.dao.ExperimentDao experimentDao2() {
        return di.ExperimentDaoProvider.get(GarleLiaComponent.this.databaseModule, crewDatabase2());
      }

      private app.data.dao.JobDao jobDao2() {
        return di.JobDaoProvider.get(GarleLiaComponent.this.databaseModule, crewDatabase2());
      }

      private app.entityoperation.DaoOperationExecutor daoOperationExecutor2() {
        return new app.entityoperation.DaoOperationExecutor(addonDao2(), availabilityDao2(), null, groupDao2(), locationDao2(), enterpriseDao2(), membershipDao42(), inboxEntryDao2(), relationshipDao22(), null, conversationDao2(), readReceiptDao2(), userDao2(), organizationDao2(), calendarItemDao2(), scheduleDao2(), weeklyShiftSummaryDao2(), weekDefinitionSummaryDao2(), recurrenceScheduleDao2(), taskDao2(), cardDao2(), messageDao2(), documentDao2(), taskActionDao2(), null, experimentDao2(), jobDao2(), publishRelay());
      }

      private app.entityoperation.EntityOperationProcessor entityOperationProcessor2() {
        return di.EntityOperationProcessorProvider.get(GarleLiaComponent.this.databaseModule, daoOperationExecutor2());
      }

      private com.garlelia.android.crew.Application application2() {
        return app.di2.ApplicationProvider.provide(GarleLiaComponent.this.coreAppModule, this.context);
      }

      private logging.Logger2 logger22() {
        return app.di2.AuthProvider.provide(GarleLiaComponent.this.coreAppModule, application2());
      }

      private app.entityoperation.OperationQueue operationQueue2() {
        return new app.entityoperation.OperationQueue(crewDatabase2(), timestampDao2(), entityOperationProcessor2(), entityOperationProcessor2(), relay(), logger22());
      }

      private api.EntitySyncHandler entitySyncHandler2() {
        return new api.EntitySyncHandler(operationQueue2(), compositeOperationFactory());
      }

      private app.data.OrganizationRepository organizationRepository2() {
        return new app.data.OrganizationRepository(organizationDao2(), modalMigrationDao2(), organizationApi(), entitySyncHandler2(), executor(), entityEventStrategy());
      }

      private app.listdiff.ObservableStore<app.org.Organization> observableStore4() {
        return app.di2.CrewLazyProvider.provide(GarleLiaComponent.this.directoryModule, organizationRepository2());
      }

      private app.profile.adapter.ProfileAdapter profileAdapter() {
        return new app.profile.adapter.ProfileAdapter(null, this.context);
      }

      private android.os.Bundle bundle() {
        return app.profile.di.BundleFactory.provideBundle(GarleLiaComponent.this.profileModule, this.fragment);
      }

      private String string() {
        return injection.jobexperience.JobExperienceArgumentsProvider.provide(GarleLiaComponent.this.jobExperienceModule, bundle());
      }

      private com.garlelia.android.crew.profile.ProfileViewModel profileViewModel() {
        return app.profile.di.ProfileViewModelFactory.provideProfileViewModel(GarleLiaComponent.this.profileModule, this.fragment, null);
      }

      private com.garlelia.android.crew.profile.avatarpicker.AvatarPickerViewModel avatarPickerViewModel() {
        return di.AvatarPickerViewModelFactory.provide(GarleLiaComponent.this.avatarPickerModule, this.fragment, viewModelFactory());
      }

    }

    @Override
    public goldstar.GoldStarComponentBuilderHolder.Builder goldStarBuilder() {
      return null;
    }

    @Override
    public app.scope.CrewScope crewScope() {
      return this.setScope;
    }

    @Override
    public String accountId() {
      return this.setScopeId;
    }

  }

  @Override
  public void inject(app.network2.OkHttpCrewClient instance) {
    app.network2.OkHttpCrewClientAccessor.setClient(instance, null);
  }

  @Override
  public void inject(app.coworkers.CoworkerListPresenter instance) {

  }

  @Override
  public app.di2.MultiAssignComponent.Builder multiAssignBuilder() {
    return new MultiAssignComponentBuilder();
  }

  private final class MultiAssignComponentBuilder implements app.di2.MultiAssignComponent.Builder {
    private app.addons.DateRangeController dateRangeController;
    private com.garlelia.android.crew.ui.schedule.multiassign.MultiAssignActivity activity;

    @Override
    public app.di2.MultiAssignComponent.Builder dateRangeController(app.addons.DateRangeController dateRangeController) {
      this.dateRangeController = Preconditions.checkNotNull(dateRangeController);
      return this;
    }

    @Override
    public app.di2.MultiAssignComponent.Builder activity(com.garlelia.android.crew.ui.schedule.multiassign.MultiAssignActivity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public app.di2.MultiAssignComponent build() {
      Preconditions.checkBuilderRequirement(dateRangeController, app.addons.DateRangeController.class);
      Preconditions.checkBuilderRequirement(activity, com.garlelia.android.crew.ui.schedule.multiassign.MultiAssignActivity.class);
      return new MultiAssignComponentImpl(dateRangeController, activity);
    }
  }

  private final class MultiAssignComponentImpl implements app.di2.MultiAssignComponent {
    private final app.addons.DateRangeController dateRangeController;
    private final com.garlelia.android.crew.ui.schedule.multiassign.MultiAssignActivity activity;

    private MultiAssignComponentImpl(app.addons.DateRangeController dateRangeController, com.garlelia.android.crew.ui.schedule.multiassign.MultiAssignActivity activity) {
      this.dateRangeController = dateRangeController;
      this.activity = activity;
    }

    @Override
    public void inject(com.garlelia.android.crew.ui.schedule.multiassign.MultiAssignActivity instance) {

    }

  }

  @Override
  public void inject(app.messages.unblock.UnblockPresenter instance) {
    instance.userRelationshipRepository = null;
    instance.conversationRepository = conversationRepository();
    instance.conversationMembershipRepository = membershipDataSource();
  }

  @Override
  public void inject(app.notifsettings.NotifSettingsController instance) {
    app.notifsettings.SettingsFieldInjector.injectSettingsState(instance, userRepository());
    instance.userRepository = userRepository();
  }

  @Override
  public void inject(com.garlelia.android.crew.ui.schedule.ScheduleAddActivity instance) {
    instance.scheduleRepository = scheduleRepository();
  }

  @Override
  public void inject(app.sharecard.ShareCardPresenter instance) {
    instance.mGroupToUserMembershipRepository = null;
    instance.mConversationCreateRepository = conversationCreateRepository();
    instance.mUsersCache = observableStore2();
    instance.mOrganizationsCache = observableStore();
    instance.cardRepository = cardRepository();
    instance.mGroupRepository = groupRepository();
    instance.mOrganizationMembershipRepository = organizationMembershipRepository();
  }

  @Override
  public void inject(com.garlelia.android.crew.ui.onboard.InviteByContactsActivity instance) {

  }

  @Override
  public app.di2.EnableJoinLinkInjector.EnableJoinLinkInjectorBuilder enableJoinLinkBuilder() {
    return new EnableJoinLinkInjectorEnableJoinLinkInjectorBuilder();
  }

  private final class EnableJoinLinkInjectorEnableJoinLinkInjectorBuilder implements app.di2.EnableJoinLinkInjector.EnableJoinLinkInjectorBuilder {
    private com.garlelia.android.crew.ui.coworkers.EnableJoinLinkActivity activity;

    @Override
    public app.di2.EnableJoinLinkInjector.EnableJoinLinkInjectorBuilder activity(com.garlelia.android.crew.ui.coworkers.EnableJoinLinkActivity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public app.di2.EnableJoinLinkInjector build() {
      Preconditions.checkBuilderRequirement(activity, com.garlelia.android.crew.ui.coworkers.EnableJoinLinkActivity.class);
      return new EnableJoinLinkInjectorImpl(activity);
    }
  }

  private final class EnableJoinLinkInjectorImpl implements app.di2.EnableJoinLinkInjector {
    private final com.garlelia.android.crew.ui.coworkers.EnableJoinLinkActivity activity;

    private EnableJoinLinkInjectorImpl(com.garlelia.android.crew.ui.coworkers.EnableJoinLinkActivity activity) {
      this.activity = activity;
    }

    @Override
    public void injectEnableJoinLink(com.garlelia.android.crew.ui.coworkers.EnableJoinLinkActivity instance) {
      injection.coworkers.EnableJoinLinkActivityInjector.injectEnableStatus(instance, organizationRepository());
      injection.coworkers.EnableJoinLinkActivityInjector.injectEnablePresenter(instance, repositoryContainer());
    }

  }

  @Override
  public app.di2.OnboardingComponent.Builder onboardingComponentBuilder() {
    return new OnboardingComponentBuilder();
  }

  private final class OnboardingComponentBuilder implements app.di2.OnboardingComponent.Builder {
    private com.garlelia.android.crew.navigation.OnboardingActivity activity;

    @Override
    public app.di2.OnboardingComponent.Builder activity(com.garlelia.android.crew.navigation.OnboardingActivity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public app.di2.OnboardingComponent build() {
      Preconditions.checkBuilderRequirement(activity, com.garlelia.android.crew.navigation.OnboardingActivity.class);
      return new OnboardingComponentImpl(activity);
    }
  }

  private final class OnboardingComponentImpl implements app.di2.OnboardingComponent {
    private final com.garlelia.android.crew.navigation.OnboardingActivity activity;

    private OnboardingComponentImpl(com.garlelia.android.crew.navigation.OnboardingActivity activity) {
      this.activity = activity;
    }

    @Override
    public void inject(com.garlelia.android.crew.navigation.OnboardingActivity instance) {
      instance.logger = logger2();
      instance.currentUserRx = currentUserLoader();
      instance.organizationRx = organizationLoader();
    }

    @Override
    public void inject(app.onboarding2.GetStartedFragment instance) {
      instance.logger2 = logger2();
      instance.isCrewDownChecker = serviceUrlProvider();
      instance.onboardingActivity = this.activity;
    }

    @Override
    public void inject(app.onboarding2.EnterPhoneNumberFragment instance) {

    }

    @Override
    public void inject(app.onboarding2.EnterPinFragment instance) {
      instance.handler = handler();
      instance.application = application();
      instance.navigator = permissionStatus();
      instance.logger = logger2();
      instance.waitHelper = waitHelper();
      instance.viewModel = enterPinViewModel();
      instance.crewActivity = this.activity;
    }

    @Override
    public void inject(app.onboarding2.CreateProfileFragment instance) {
      instance.viewModel = createProfileViewModel();
      instance.logger = logger2();
      instance.analytics = clientEventTracker();
      instance.config = appConfig2();
      instance.permissionsPrompter = permissionRequester();
      instance.mediaPickerController = mediaPickerController();
      instance.waitHelper = waitHelper();
    }

    @Override
    public void inject(app.onboarding2.CreateOrganizationFragment instance) {
      instance.viewModel = createOrganizationViewModel();
      instance.logger = logger2();
      instance.analytics = clientEventTracker();
      instance.onboardingActivity = this.activity;
      instance.permissionChecker = permissionStatus();
      instance.permissionsPrompter = permissionRequester();
    }

  }

  @Override
  public app.di2.AddToEveryoneInjector.AddToEveryoneInjectorBuilder addToEveryoneBuilder() {
    return new AddToEveryoneInjectorAddToEveryoneInjectorBuilder();
  }

  private final class AddToEveryoneInjectorAddToEveryoneInjectorBuilder implements app.di2.AddToEveryoneInjector.AddToEveryoneInjectorBuilder {
    private com.garlelia.android.crew.ui.groupdetails.GroupDetailAddToEveryoneActivity activity;
    private String setGroupId;

    @Override
    public app.di2.AddToEveryoneInjector.AddToEveryoneInjectorBuilder activity(com.garlelia.android.crew.ui.groupdetails.GroupDetailAddToEveryoneActivity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public app.di2.AddToEveryoneInjector.AddToEveryoneInjectorBuilder setGroupId(String setGroupId) {
      this.setGroupId = Preconditions.checkNotNull(setGroupId);
      return this;
    }

    @Override
    public app.di2.AddToEveryoneInjector build() {
      Preconditions.checkBuilderRequirement(activity, com.garlelia.android.crew.ui.groupdetails.GroupDetailAddToEveryoneActivity.class);
      Preconditions.checkBuilderRequirement(setGroupId, String.class);
      return new AddToEveryoneInjectorImpl(activity, setGroupId);
    }
  }

  private final class AddToEveryoneInjectorImpl implements app.di2.AddToEveryoneInjector {
    private final com.garlelia.android.crew.ui.groupdetails.GroupDetailAddToEveryoneActivity activity;
    private final String setGroupId;

    private AddToEveryoneInjectorImpl(com.garlelia.android.crew.ui.groupdetails.GroupDetailAddToEveryoneActivity activity, String setGroupId) {
      this.activity = activity;
      this.setGroupId = setGroupId;
    }

    @Override
    public void injectAddToEveryone(com.garlelia.android.crew.ui.groupdetails.GroupDetailAddToEveryoneActivity instance) {
      instance.mWaitHelper = waitHelper();
      instance.permissionFactory = repositoryContainer();
      instance.conversationCreateRepository = conversationCreateRepository();
      instance.documentRepository = documentRepository();
      instance.mPermissionsPrompter = permissionRequester();
    }

  }

  @Override
  public void inject(com.garlelia.android.crew.ui.message.MessageListPresenter instance) {

  }

  @Override
  public void inject(app.selsator.SelsaTorPresenter2 instance) {

  }

  @Override
  public void inject(app.printschedule.SchedulePrintPresenter instance) {

  }

  @Override
  public void inject(app.typing2.TypingIndicator instance) {
    instance.conversationRepository = conversationRepository();
  }

  @Override
  public void inject(app.voip.VoipCallPresenter instance) {
    app.voip.ModelInjector.injectUsersCache(instance, observableStore2());
  }

  @Override
  public void inject(permissionmonitor.PermissionMonitorBase instance) {

  }

  @Override
  public void inject(app.ui.binding.VoipCallNotifier instance) {
    app.ui.binding.CallbackBinder.bindCallback(instance, observableStore2());
  }

  @Override
  public void inject(com.garlelia.android.crew.ui.pro.SydaToSettingsActivity instance) {
    com.garlelia.android.crew.ui.pro.SydaToSettingsInjector.injectViewModel(instance, null);
  }

  @Override
  public void inject(binding2.MembershipPresenter instance) {
    binding2.ModelBinder.bindPrimary(instance, membershipRepository());
    binding2.ModelBinder.bindSecondary(instance, repositoryContainer());
  }

  @Override
  public void inject(protection.ProtectionManager instance) {
    instance.mEntityOperationService = operationQueue();
    instance.mEntityOperationFactory = compositeOperationFactory();
    instance.mTimestampDao = timestampDao();
    instance.mProtectionInspector = null;
    instance.dataProtectionRelay = relay();
    instance.logger = logger2();
  }

  @Override
  public void inject(com.garlelia.android.crew.ui.profile.EditBirthdayActivity instance) {
    app.notifsettings.EditBirthdayActivityInjector.injectBirthdayModel(instance, userRepository());
  }

  @Override
  public void inject(com.garlelia.android.crew.ui.share.ShareContentActivity instance) {
    instance.mGroupRepository = null;
  }

  @Override
  public void inject(app.addtogroup.ShareContentPresenter instance) {
    instance.mOrganizationMembershipRepository = organizationMembershipRepository();
    instance.mConversationCreateRepository = conversationCreateRepository();
    instance.userRepository = userRepository();
    instance.organizationRepository = organizationRepository();
    instance.messageRepository = messageRepository();
    instance.permissionFactory = repositoryContainer();
  }

  @Override
  public app.data2.DataLoaderComponent.Builder dataLoaderBuilder() {
    return null;
  }

  @Override
  public void inject(app.timeoff.TimeOffPresenter instance) {

  }

  @Override
  public app.di2.EditOrgProfileComponent.Builder editOrgProfileBuilder() {
    return new EditOrgProfileComponentBuilder();
  }

  private final class EditOrgProfileComponentBuilder implements app.di2.EditOrgProfileComponent.Builder {
    private com.garlelia.android.crew.ui.profile.EditOrganizationProfileActivity activity;

    @Override
    public app.di2.EditOrgProfileComponent.Builder activity(com.garlelia.android.crew.ui.profile.EditOrganizationProfileActivity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public app.di2.EditOrgProfileComponent build() {
      Preconditions.checkBuilderRequirement(activity, com.garlelia.android.crew.ui.profile.EditOrganizationProfileActivity.class);
      return new EditOrgProfileComponentImpl(activity);
    }
  }

  private final class EditOrgProfileComponentImpl implements app.di2.EditOrgProfileComponent {
    private final com.garlelia.android.crew.ui.profile.EditOrganizationProfileActivity activity;

    private EditOrgProfileComponentImpl(com.garlelia.android.crew.ui.profile.EditOrganizationProfileActivity activity) {
      this.activity = activity;
    }

    @Override
    public void inject(com.garlelia.android.crew.ui.profile.EditOrganizationProfileActivity instance) {
      app.notifsettings.EditOrganizationProfileActivityInjector.injectViewModel(instance, editProfileViewModel());
    }

  }

  @Override
  public void inject(app.onboarding2.OnboardingProfileFragment instance) {

  }

  @Override
  public void inject(app.onboarding2.OnboardingStepPresenter instance) {

  }

  @Override
  public void inject(com.garlelia.android.crew.ui.calendaritem.create.CreateCalendarItemActivity instance) {
    com.garlelia.android.crew.ui.calendaritem.create.CreateCalendarItemMembersInjector.injectFactory(instance, calendarItemRepository());
  }

  @Override
  public void inject(com.garlelia.android.crew.ui.common.photoviewer.schedule.SchedulePhotoViewerActivity instance) {

  }

  @Override
  public app.di2.AddOnListComponent.Builder addOnListBuilder() {
    return new AddOnListComponentBuilder();
  }

  private final class AddOnListComponentBuilder implements app.di2.AddOnListComponent.Builder {
    private com.garlelia.android.crew.ui.addon.AddOnListListActivity activity;

    @Override
    public app.di2.AddOnListComponent.Builder activity(com.garlelia.android.crew.ui.addon.AddOnListListActivity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public app.di2.AddOnListComponent build() {
      Preconditions.checkBuilderRequirement(activity, com.garlelia.android.crew.ui.addon.AddOnListListActivity.class);
      return new AddOnListComponentImpl(activity);
    }
  }

  private final class AddOnListComponentImpl implements app.di2.AddOnListComponent {
    private final com.garlelia.android.crew.ui.addon.AddOnListListActivity activity;

    private AddOnListComponentImpl(com.garlelia.android.crew.ui.addon.AddOnListListActivity activity) {
      this.activity = activity;
    }

    @Override
    public void inject(com.garlelia.android.crew.ui.addon.AddOnListListActivity instance) {

    }

    @Override
    public void inject(addon.settings.AddOnListManager instance) {
      instance.eventBus = eventBus();
      instance.logger = null;
      instance.addOnRepository = addOnCache();
      instance.organizationAddOnRepository = organizationAddOnRepository();
      instance.organizationRepository = organizationRepository();
      instance.analyticsTracker = experimentManager();
      instance.permissionFactory = repositoryContainer();
    }

  }

  @Override
  public void inject(app.availability.AvailabilityPresenter instance) {

  }

  @Override
  public void inject(app.coworkers.CoworkerDetailPresenter instance) {

  }

  @Override
  public void inject(selsator.SelsaTorListPresenter instance) {
    selsator.ViewFieldSetters.setPrimaryPresenter(instance, conversationRepository());
    selsator.ViewFieldSetters.setSecondaryPresenter(instance, groupRepository());
    selsator.ViewFieldSetters.setRouter(instance, null);
    selsator.ViewFieldSetters.setNavigator(instance, organizationMembershipRepository());
    selsator.ViewFieldSetters.setViewState(instance, organizationRepository());
    selsator.ViewFieldSetters.setErrorHandler(instance, repositoryContainer());
    selsator.ViewFieldSetters.setEventSource(instance, observableStore2());
    instance.mGroupToUserMembershipRepository = null;
    instance.mGroupRepository = null;
    instance.mOrganizationMembershipRepository = organizationMembershipRepository();
    instance.mConversationRepository = conversationRepository();
    instance.mUsersCache = observableStore2();
    instance.mOrganizationRepository = organizationRepository();
    instance.mPermissionFactory = repositoryContainer();
  }

  @Override
  public app.di2.CCForAllComponent.Builder ccForAllBuilder() {
    return new CCForAllComponentBuilder();
  }

  private final class CCForAllComponentBuilder implements app.di2.CCForAllComponent.Builder {
    private app.base.ScopedActivity scopedActivity;

    @Override
    public app.di2.CCForAllComponent.Builder scopedActivity(app.base.ScopedActivity scopedActivity) {
      this.scopedActivity = Preconditions.checkNotNull(scopedActivity);
      return this;
    }

    @Override
    public app.di2.CCForAllComponent build() {
      Preconditions.checkBuilderRequirement(scopedActivity, app.base.ScopedActivity.class);
      return new CCForAllComponentImpl(scopedActivity);
    }
  }

  private final class CCForAllComponentImpl implements app.di2.CCForAllComponent {
    private final app.base.ScopedActivity scopedActivity;

    private CCForAllComponentImpl(app.base.ScopedActivity scopedActivity) {
      this.scopedActivity = scopedActivity;
    }

    @Override
    public void inject(com.garlelia.android.crew.ui.admin.CCForAllActivity instance) {
      app.commandcenter.CCForAllActivityInjector.injectAppConfig(instance, appConfig2());
      app.commandcenter.CCForAllActivityInjector.injectEnterpriseAccountRepository(instance, enterpriseAccountRepository());
      app.commandcenter.CCForAllActivityInjector.injectOrganizationStore(instance, observableStore());
      instance.organizationsCache = observableStore();
      instance.configuration = appConfig2();
    }

  }

  @Override
  public app.di2.AppCompatComponent.Builder appCompatBuilder() {
    return new AppCompatComponentBuilder();
  }

  private final class AppCompatComponentBuilder implements app.di2.AppCompatComponent.Builder {
    private androidx.appcompat.app.AppCompatActivity activity;

    @Override
    public app.di2.AppCompatComponent.Builder activity(androidx.appcompat.app.AppCompatActivity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public app.di2.AppCompatComponent build() {
      Preconditions.checkBuilderRequirement(activity, androidx.appcompat.app.AppCompatActivity.class);
      return new AppCompatComponentImpl(activity);
    }
  }

  private final class AppCompatComponentImpl implements app.di2.AppCompatComponent {
    private final androidx.appcompat.app.AppCompatActivity activity;

    private AppCompatComponentImpl(androidx.appcompat.app.AppCompatActivity activity) {
      this.activity = activity;
    }

    @Override
    public app.di2.MessageDetailComponent.Builder messageDetailBuilder() {
      return new AppCompatComponentImplMessageDetailComponentBuilder();
    }

    private final class AppCompatComponentImplMessageDetailComponentBuilder implements app.di2.MessageDetailComponent.Builder {
      private androidx.lifecycle.LifecycleOwner lifecycleOwner;
      private permissions.PermissionRequester permissionRequester;
      private app.crew.model.EntityReference entityReference;
      private String userId;
      private String messageId;
      private boolean selfMessage;
      private String id;
      private app.message.reactions.MessageActionListener messageActionListener;
      private com.garlelia.android.crew.ui.messagedetails.MessageDetailMode mode;

      @Override
      public app.di2.MessageDetailComponent.Builder lifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = Preconditions.checkNotNull(lifecycleOwner);
        return this;
      }

      @Override
      public app.di2.MessageDetailComponent.Builder permissionRequester(permissions.PermissionRequester permissionRequester) {
        this.permissionRequester = Preconditions.checkNotNull(permissionRequester);
        return this;
      }

      @Override
      public app.di2.MessageDetailComponent.Builder entityReference(app.crew.model.EntityReference entityReference) {
        this.entityReference = Preconditions.checkNotNull(entityReference);
        return this;
      }

      @Override
      public app.di2.MessageDetailComponent.Builder userId(String userId) {
        this.userId = Preconditions.checkNotNull(userId);
        return this;
      }

      @Override
      public app.di2.MessageDetailComponent.Builder messageId(String messageId) {
        this.messageId = Preconditions.checkNotNull(messageId);
        return this;
      }

      @Override
      public app.di2.MessageDetailComponent.Builder selfMessage(boolean selfMessage) {
        this.selfMessage = Preconditions.checkNotNull(selfMessage);
        return this;
      }

      @Override
      public app.di2.MessageDetailComponent.Builder id(String id) {
        this.id = Preconditions.checkNotNull(id);
        return this;
      }

      @Override
      public app.di2.MessageDetailComponent.Builder messageActionListener(app.message.reactions.MessageActionListener messageActionListener) {
        this.messageActionListener = Preconditions.checkNotNull(messageActionListener);
        return this;
      }

      @Override
      public app.di2.MessageDetailComponent.Builder mode(com.garlelia.android.crew.ui.messagedetails.MessageDetailMode mode) {
        this.mode = Preconditions.checkNotNull(mode);
        return this;
      }

      @Override
      public app.di2.MessageDetailComponent build() {
        Preconditions.checkBuilderRequirement(lifecycleOwner, androidx.lifecycle.LifecycleOwner.class);
        Preconditions.checkBuilderRequirement(permissionRequester, permissions.PermissionRequester.class);
        Preconditions.checkBuilderRequirement(entityReference, app.crew.model.EntityReference.class);
        Preconditions.checkBuilderRequirement(userId, String.class);
        Preconditions.checkBuilderRequirement(messageId, String.class);
        Preconditions.checkBuilderRequirement(selfMessage, boolean.class);
        Preconditions.checkBuilderRequirement(id, String.class);
        Preconditions.checkBuilderRequirement(messageActionListener, app.message.reactions.MessageActionListener.class);
        Preconditions.checkBuilderRequirement(mode, com.garlelia.android.crew.ui.messagedetails.MessageDetailMode.class);
        return new AppCompatComponentImplMessageDetailComponentImpl(lifecycleOwner, permissionRequester, entityReference, userId, messageId, selfMessage, id, messageActionListener, mode);
      }
    }

    private final class AppCompatComponentImplMessageDetailComponentImpl implements app.di2.MessageDetailComponent {
      private final androidx.lifecycle.LifecycleOwner lifecycleOwner;
      private final permissions.PermissionRequester permissionRequester;
      private final app.crew.model.EntityReference entityReference;
      private final String userId;
      private final String messageId;
      private final boolean selfMessage;
      private final String id;
      private final app.message.reactions.MessageActionListener messageActionListener;
      private final com.garlelia.android.crew.ui.messagedetails.MessageDetailMode mode;

      private AppCompatComponentImplMessageDetailComponentImpl(androidx.lifecycle.LifecycleOwner lifecycleOwner, permissions.PermissionRequester permissionRequester, app.crew.model.EntityReference entityReference, String userId, String messageId, boolean selfMessage, String id, app.message.reactions.MessageActionListener messageActionListener, com.garlelia.android.crew.ui.messagedetails.MessageDetailMode mode) {
        this.lifecycleOwner = lifecycleOwner;
        this.permissionRequester = permissionRequester;
        this.entityReference = entityReference;
        this.userId = userId;
        this.messageId = messageId;
        this.selfMessage = selfMessage;
        this.id = id;
        this.messageActionListener = messageActionListener;
        this.mode = mode;
      }

      @Override
      public void inject(com.garlelia.android.crew.ui.messagedetails.MessageDetailContentView instance) {
        app.message.reactions.MessageDetailContentViewInjector.setLifecycleOwner(instance, this.lifecycleOwner);
        app.message.reactions.MessageDetailContentViewInjector.setContentCallbacks(instance, logger2());
        app.message.reactions.MessageDetailContentViewInjector.setViewModel(instance, messageDetailViewModel2());
      }

      @Override
      public void inject(com.garlelia.android.crew.ui.messagedetails.MessageDetailMoreTabPagerLayout instance) {
        app.message.reactions.MessageDetailMoreTabPagerLayoutInjector.setLifecycleOwner(instance, this.lifecycleOwner);
        app.message.reactions.MessageDetailMoreTabPagerLayoutInjector.setMode(instance, this.mode);
        app.message.reactions.MessageDetailMoreTabPagerLayoutInjector.setViewModel(instance, messageDetailMoreDetailsViewModel2());
      }

      @Override
      public void inject(com.garlelia.android.crew.ui.messagedetails.MessageDetailReactionsView instance) {
        app.message.reactions.MessageDetailReactionsViewInjector.setReactionListener(instance, appConfigRepository());
        app.message.reactions.MessageDetailReactionsViewInjector.setViewModel(instance, messageDetailViewModel2());
      }

      @Override
      public void inject(com.garlelia.android.crew.ui.messagedetails.MessageDetailMoreView instance) {
        app.message.reactions.MessageDetailMoreViewInjector.setLifecycleOwner(instance, this.lifecycleOwner);
        app.message.reactions.MessageDetailMoreViewInjector.setViewModel(instance, messageDetailMoreDetailsViewModel2());
      }

      @Override
      public void inject(com.garlelia.android.crew.ui.messagedetails.MessageActionView instance) {
        app.message.reactions.MessageActionViewInjector.setViewModel(instance, messageDetailViewModel2());
      }

      private com.garlelia.android.crew.ui.messagedetails.MessageDetailViewModel messageDetailViewModel2() {
        return new com.garlelia.android.crew.ui.messagedetails.MessageDetailViewModel(messageRepository(), incidentsRepository(), userRelationshipLiveData(), this.permissionRequester, null, this.messageActionListener, organizationMembershipRepository(), null, clientEventTracker(), this.lifecycleOwner, this.id, this.id, this.id, boolean(), observableStore2(), observableStore(), conversationRepository(), userRepository(), repositoryContainer(), appConfigRepository());
      }

      private app.image.ImageUrlBuilder imageUrlBuilder2() {
        return new app.image.ImageUrlBuilder(this.id, okHttpClient());
      }

      private com.garlelia.android.crew.ui.messagedetails.MessageDetailMoreDetailsViewModel messageDetailMoreDetailsViewModel2() {
        return new com.garlelia.android.crew.ui.messagedetails.MessageDetailMoreDetailsViewModel(readReceiptRepository(), messageRepository(), messageReactionHistoryRepository(), compositeMembershipDataSource(), conversationRepository(), okHttpClient(), imageUrlBuilder2(), this.lifecycleOwner, this.id, this.id, this.id, observableStore2(), null, context());
      }

    }

  }

  @Override
  public void inject(com.garlelia.android.crew.ui.onboard.InviteContactsController instance) {
    com.garlelia.android.crew.ui.onboard.ContactsControllerInjector.injectOrgInviteApi(instance, organizationMembershipRepository());
    com.garlelia.android.crew.ui.onboard.ContactsControllerInjector.injectContactsApi(instance, organizationRepository());
    com.garlelia.android.crew.ui.onboard.ContactsControllerInjector.injectInviteApi(instance, repositoryContainer());
  }

  @Override
  public experiments.ExperimentManager experimentManager() {
    return experimentManager();
  }

  @Override
  public void inject(app.session.UserLookup instance) {
    app.session.Assignments.setField(instance, userRepository());
    instance.userRepository = userRepository();
  }

  @Override
  public void inject(com.garlelia.android.crew.ui.location.LocationActivity instance) {
    com.garlelia.android.crew.ui.location.LocationActivityInjector.setRouter(instance, null);
  }

  @Override
  public void inject(com.garlelia.android.crew.ui.creategroup.CreateGroupRecyclerModel instance) {
    com.garlelia.android.crew.ui.creategroup.CreateGroupInjector.injectRouter(instance, null);
    com.garlelia.android.crew.ui.creategroup.CreateGroupInjector.injectStore(instance, null);
    com.garlelia.android.crew.ui.creategroup.CreateGroupInjector.injectCache(instance, observableStore2());
    com.garlelia.android.crew.ui.creategroup.CreateGroupInjector.injectTracker(instance, organizationMembershipRepository());
    com.garlelia.android.crew.ui.creategroup.CreateGroupInjector.injectFormatter(instance, organizationRepository());
  }

  @Override
  public void inject(api2.MessageQueue instance) {

  }

  @Override
  public app.di2.DisplayOrgQRCodeComponent.Builder displayOrgQRCodeBuilder() {
    return new DisplayOrgQRCodeComponentBuilder();
  }

  private final class DisplayOrgQRCodeComponentBuilder implements app.di2.DisplayOrgQRCodeComponent.Builder {
    private com.garlelia.android.crew.ui.coworkers.DisplayOrgQRCodeActivity activity;

    @Override
    public app.di2.DisplayOrgQRCodeComponent.Builder activity(com.garlelia.android.crew.ui.coworkers.DisplayOrgQRCodeActivity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public app.di2.DisplayOrgQRCodeComponent build() {
      Preconditions.checkBuilderRequirement(activity, com.garlelia.android.crew.ui.coworkers.DisplayOrgQRCodeActivity.class);
      return new DisplayOrgQRCodeComponentImpl(activity);
    }
  }

  private final class DisplayOrgQRCodeComponentImpl implements app.di2.DisplayOrgQRCodeComponent {
    private final com.garlelia.android.crew.ui.coworkers.DisplayOrgQRCodeActivity activity;

    private DisplayOrgQRCodeComponentImpl(com.garlelia.android.crew.ui.coworkers.DisplayOrgQRCodeActivity activity) {
      this.activity = activity;
    }

    @Override
    public void inject(com.garlelia.android.crew.ui.coworkers.DisplayOrgQRCodeActivity instance) {
      injection.coworkers.DisplayOrgQRCodeActivityInjector.injectOrgQrStatus(instance, organizationRepository());
      injection.coworkers.DisplayOrgQRCodeActivityInjector.injectOrgQrPresenter(instance, repositoryContainer());
      instance.permissionFactory = repositoryContainer();
    }

  }

  @Override
  public void inject(app.groups.GroupListPresenter instance) {

  }

  @Override
  public app.di2.AddOnInstallComponent.Builder addOnInstallBuilder() {
    return new AddOnInstallComponentBuilder();
  }

  private final class AddOnInstallComponentBuilder implements app.di2.AddOnInstallComponent.Builder {
    private com.garlelia.android.crew.ui.addon.authentication.AddOnInstallActivity activity;

    @Override
    public app.di2.AddOnInstallComponent.Builder activity(com.garlelia.android.crew.ui.addon.authentication.AddOnInstallActivity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public app.di2.AddOnInstallComponent build() {
      Preconditions.checkBuilderRequirement(activity, com.garlelia.android.crew.ui.addon.authentication.AddOnInstallActivity.class);
      return new AddOnInstallComponentImpl(activity);
    }
  }

  private final class AddOnInstallComponentImpl implements app.di2.AddOnInstallComponent {
    private final com.garlelia.android.crew.ui.addon.authentication.AddOnInstallActivity activity;

    private AddOnInstallComponentImpl(com.garlelia.android.crew.ui.addon.authentication.AddOnInstallActivity activity) {
      this.activity = activity;
    }

    @Override
    public void inject(com.garlelia.android.crew.ui.addon.authentication.AddOnInstallActivity instance) {

    }

    @Override
    public void inject(com.garlelia.android.crew.ui.addon.authentication.AddOnInstallFragment instance) {
      instance.viewModel = addOnInstallViewModel();
      instance.logger = logger2();
      instance.navigator = gson();
      instance.lifecycleOwner = lifecycleOwner();
      instance.application = application();
      instance.alertEvents = mutableLiveData2();
    }

    @Override
    public void inject(com.garlelia.android.crew.ui.addon.components.ContactPickerLayout instance) {
      addon2.ContactPickerBinder.bindRequester(instance, permissionRequester());
    }

  }

  @Override
  public app.di2.TimeOffListComponent.Builder timeOffListBuilder() {
    return new TimeOffListComponentBuilder();
  }

  private final class TimeOffListComponentBuilder implements app.di2.TimeOffListComponent.Builder {
    private app.addons.DateRangeController dateRangeController;
    private app.base.ScopedActivity scopedActivity;

    @Override
    public app.di2.TimeOffListComponent.Builder dateRangeController(app.addons.DateRangeController dateRangeController) {
      this.dateRangeController = Preconditions.checkNotNull(dateRangeController);
      return this;
    }

    @Override
    public app.di2.TimeOffListComponent.Builder scopedActivity(app.base.ScopedActivity scopedActivity) {
      this.scopedActivity = Preconditions.checkNotNull(scopedActivity);
      return this;
    }

    @Override
    public app.di2.TimeOffListComponent build() {
      Preconditions.checkBuilderRequirement(dateRangeController, app.addons.DateRangeController.class);
      Preconditions.checkBuilderRequirement(scopedActivity, app.base.ScopedActivity.class);
      return new TimeOffListComponentImpl(dateRangeController, scopedActivity);
    }
  }

  private final class TimeOffListComponentImpl implements app.di2.TimeOffListComponent {
    private final app.addons.DateRangeController dateRangeController;
    private final app.base.ScopedActivity scopedActivity;

    private TimeOffListComponentImpl(app.addons.DateRangeController dateRangeController, app.base.ScopedActivity scopedActivity) {
      this.dateRangeController = dateRangeController;
      this.scopedActivity = scopedActivity;
    }

    @Override
    public void inject(com.garlelia.android.crew.ui.timeoff.TimeOffListActivity instance) {
      instance.viewModel = timeOffListViewModel();
      instance.membershipRepository = null;
    }

    private androidx.lifecycle.LifecycleOwner lifecycleOwner2() {
      return app.di2.ScopedActivityLifecycleProvider.provide(GarleLiaComponent.this.activityLifecycleModule, this.scopedActivity);
    }

    private com.garlelia.android.crew.ui.timeoff.TimeOffListViewModel timeOffListViewModel() {
      return new com.garlelia.android.crew.ui.timeoff.TimeOffListViewModel(userRepository(), calendarItemRepository(), appConfig2(), lifecycleOwner2());
    }

  }

  @Override
  public void inject(app.conversation.ConversationPresenter instance) {

  }

  @Override
  public void inject(app.calendaritem.form.ScheduleViewModel instance) {
    app.calendaritem.form.PlayerFieldSetters.setTimeline(instance, calendarItemRepository());
    app.calendaritem.form.PlayerFieldSetters.setTrackSelector(instance, jobRepository());
    app.calendaritem.form.PlayerFieldSetters.setPlaybackInfo(instance, membershipRepository());
    app.calendaritem.form.PlayerFieldSetters.setCallbacks(instance, groupRepository());
    app.calendaritem.form.PlayerFieldSetters.setMediaSource(instance, organizationRepository());
    app.calendaritem.form.PlayerFieldSetters.setDataSource(instance, observableStore2());
    app.calendaritem.form.PlayerFieldSetters.setTransport(instance, weekDefinitionLiveData());
    app.calendaritem.form.PlayerFieldSetters.setSession(instance, shiftRepository());
    instance.mUserCache = observableStore2();
    instance.mOrganizationRepository = organizationRepository();
    instance.weeklyDefinitionsSummaryRepository = weekDefinitionLiveData();
    instance.weeklyShiftSummaryRepository = shiftRepository();
    instance.mCompositeOrganizationMembershipRepository = membershipRepository();
    instance.mGroupRepository = groupRepository();
  }

  @Override
  public void inject(app.addons.ListController instance) {
    app.addons.ListControllerBindings.setRepository(instance, organizationMembershipRepository());
  }

  @Override
  public void inject(com.garlelia.android.crew.ui.calendaritem.edit.EditCalendarItemActivity instance) {
    com.garlelia.android.crew.ui.calendaritem.edit.EditCalendarItemMembersInjector.injectViewModelFactory(instance, batchApi());
    com.garlelia.android.crew.ui.calendaritem.edit.EditCalendarItemMembersInjector.injectFactory(instance, calendarItemRepository());
    instance.batchWebService = batchApi();
  }

  @Override
  public void inject(app.selsator.SelsaTorPresenter instance) {

  }

  @Override
  public void inject(addon.settings.AddOnSettingsController instance) {
    instance.organizationAddOnRepository = organizationAddOnRepository();
  }

  @Override
  public void inject(com.garlelia.android.crew.push.PushListenerService instance) {
    instance.mUserRepository = userRepository();
    instance.mOrganizationDao = organizationDao();
  }

  @Override
  public void inject(app.calendaritem.form.CalendarItemFormFragment instance) {
    app.calendaritem.form.FragmentFieldSetters.setPresenter(instance, repositoryContainer());
    app.calendaritem.form.FragmentFieldSetters.setSettings(instance, recurrenceScheduleCache());
    instance.permissionFactory = repositoryContainer();
    instance.recurrenceScheduleRepository = recurrenceScheduleCache();
  }

  @Override
  public app.image.ImageRequestBuilder getImageRequestBuilder() {
    return imageRequestBuilder();
  }

  @Override
  public void inject(com.garlelia.android.crew.ui.selsator.AddToGroupOrConversationActivity instance) {
    selsator.ActivityFieldSetter.setActivityRouter(instance, groupRepository());
  }

  @Override
  public void inject(app.schedule.ShiftPresenter instance) {

  }

  @Override
  public void inject(com.garlelia.android.crew.Application instance) {
    com.garlelia.android.crew.ApplicationInjector.setAppLifecycleObserver(instance, null);
    com.garlelia.android.crew.ApplicationInjector.setGeofenceManager(instance, geofenceController());
  }

  @Override
  public void inject(app.sharecard.ShareCardModel instance) {

  }

  @Override
  public void inject(app.profile.ProfilePresenter instance) {

  }

  @Override
  public void inject(selsator.AddToGroupViewModel instance) {

  }

  @Override
  public void inject(com.garlelia.android.crew.ui.creategroup.CreateGroupActivity instance) {
    com.garlelia.android.crew.ui.creategroup.CreateGroupActivityBinder.setDataStore(instance, null);
  }

  @Override
  public void inject(app.addons.FakeConversationModel instance) {
    app.addons.ObservableBinder.bindObservable(instance, observableStore2());
  }

  @Override
  public appgraph.AppInitializer getAppInitializer() {
    return appInitializer();
  }

  @Override
  public void onFileDownload(io.crew.files.work.FileDownload instance) {
    instance.documentRepository = documentRepository();
    instance.documentCacheDao = documentCacheDao();
  }

  @Override
  public void onFileUpload(io.crew.files.work.FileUpload instance) {
    instance.documentRepository = documentRepository();
  }

  @Override
  public void injectGoldStarReasonFragment(io.crew.android.goldstar.GoldStarReasonFragment instance) {

  }

  private android.content.Context context() {
    return providers.ContextProvider.provideContext(GarleLiaComponent.this.applicationModule);
  }

  private io.crew.android.persistence.sqlite.CrewDatabase crewDatabase() {
    return crewDatabaseProvider.get();
  }

  private app.data.dao.OrganizationDao organizationDao() {
    return organizationDaoProvider.get();
  }

  private app.data.dao.ModalMigrationDao modalMigrationDao() {
    return modalMigrationDaoProvider.get();
  }

  private app.config2.AppConfig2 appConfig2() {
    return app.di2.ProvideConfigFactory.provide(GarleLiaComponent.this.coreAppModule);
  }

  private retrofit2.Retrofit retrofit() {
    return app.di2.ViewModelProvider2.provide(GarleLiaComponent.this.networkModule, appConfig2());
  }

  private app.api.OrganizationApi organizationApi() {
    return app.di3.SecondaryBindingFactory.proxyProvideOrganizationSettingsWebservice(GarleLiaComponent.this.serviceModule, retrofit());
  }

  private app.data.dao.TimestampDao timestampDao() {
    return timestampDaoProvider.get();
  }

  private app.data.dao.AddonDao addonDao() {
    return addonDaoProvider.get();
  }

  private app.data.dao.AvailabilityDao availabilityDao() {
    return availabilityDaoProvider.get();
  }

  private app.data.dao.GroupDao groupDao() {
    return groupDaoProvider.get();
  }

  private app.data.dao.LocationDao locationDao() {
    return locationDaoProvider.get();
  }

  private app.data.dao.EnterpriseDao enterpriseDao() {
    return enterpriseDaoProvider.get();
  }

  private app.data.dao.MembershipDao4 membershipDao4() {
    return di.MembershipDao4Provider.get(GarleLiaComponent.this.databaseModule, crewDatabase());
  }

  private app.data.dao.InboxEntryDao inboxEntryDao() {
    return inboxEntryDaoProvider.get();
  }

  private app.data.dao.RelationshipDao2 relationshipDao2() {
    return di.RelationshipDao2Provider.get(GarleLiaComponent.this.databaseModule, crewDatabase());
  }

  private app.data.dao.ConversationDao conversationDao() {
    return conversationDaoProvider.get();
  }

  private app.data.dao.ReadReceiptDao readReceiptDao() {
    return readReceiptDaoProvider.get();
  }

  private app.data.dao.UserDao userDao() {
    return userDaoProvider.get();
  }

  private app.data.dao.CalendarItemDao calendarItemDao() {
    return calendarItemDaoProvider.get();
  }

  private app.data.dao.ScheduleDao scheduleDao() {
    return scheduleDaoProvider.get();
  }

  private app.data.dao.WeeklyShiftSummaryDao weeklyShiftSummaryDao() {
    return weeklyShiftSummaryDaoProvider.get();
  }

  private app.data.dao.WeekDefinitionSummaryDao weekDefinitionSummaryDao() {
    return weekDefinitionSummaryDaoProvider.get();
  }

  private app.data.dao.RecurrenceScheduleDao recurrenceScheduleDao() {
    return recurrenceScheduleDaoProvider.get();
  }

  private app.data.dao.TaskDao taskDao() {
    return taskDaoProvider.get();
  }

  private app.data.dao.CardDao cardDao() {
    return cardDaoProvider.get();
  }

  private app.data.dao.MessageDao messageDao() {
    return messageDaoProvider.get();
  }

  private app.data.dao.DocumentDao documentDao() {
    return documentDaoProvider.get();
  }

  private app.data.dao.TaskActionDao taskActionDao() {
    return taskActionDaoProvider.get();
  }

  private app.data.dao.ExperimentDao experimentDao() {
    return experimentDaoProvider.get();
  }

  private app.data.dao.JobDao jobDao() {
    return jobDaoProvider.get();
  }

  private com.jakewharton.rxrelay3.PublishRelay<app.entityoperation.EntityOperation> publishRelay() {
    return publishRelayProvider.get();
  }

  private app.entityoperation.DaoOperationExecutor daoOperationExecutor() {
    return new app.entityoperation.DaoOperationExecutor(addonDao(), availabilityDao(), null, groupDao(), locationDao(), enterpriseDao(), membershipDao4(), inboxEntryDao(), relationshipDao2(), null, conversationDao(), readReceiptDao(), userDao(), organizationDao(), calendarItemDao(), scheduleDao(), weeklyShiftSummaryDao(), weekDefinitionSummaryDao(), recurrenceScheduleDao(), taskDao(), cardDao(), messageDao(), documentDao(), taskActionDao(), null, experimentDao(), jobDao(), publishRelay());
  }

  private app.entityoperation.EntityOperationProcessor entityOperationProcessor() {
    return di.EntityOperationProcessorProvider.get(GarleLiaComponent.this.databaseModule, daoOperationExecutor());
  }

  private com.jakewharton.rxrelay3.Relay<app.entityoperation.EntityOperation> relay() {
    return relayProvider.get();
  }

  private com.garlelia.android.crew.Application application() {
    return app.di2.ApplicationProvider.provide(GarleLiaComponent.this.coreAppModule, context());
  }

  private logging.Logger2 logger2() {
    return app.di2.AuthProvider.provide(GarleLiaComponent.this.coreAppModule, application());
  }

  private app.entityoperation.OperationQueue operationQueue() {
    return new app.entityoperation.OperationQueue(crewDatabase(), timestampDao(), entityOperationProcessor(), entityOperationProcessor(), relay(), logger2());
  }

  private com.google.gson.Gson gson() {
    return app.di3.ProviderBindingFactory.proxyCreateGson(GarleLiaComponent.this.serviceModule, null);
  }

  private app.sync.DefaultEntityOperationFactory defaultEntityOperationFactory() {
    return new app.sync.DefaultEntityOperationFactory(gson());
  }

  private com.garlelia.android.crew.EntityOperationMapper entityOperationMapper() {
    return new com.garlelia.android.crew.EntityOperationMapper(gson(), null);
  }

  private app.entityoperation.EntityOperationFactory entityOperationFactory() {
    return app.di2.OrgServiceProvider.provide(GarleLiaComponent.this.dataAccessModule, entityOperationMapper());
  }

  private app.entityoperation.CompositeOperationFactory compositeOperationFactory() {
    return new app.entityoperation.CompositeOperationFactory(defaultEntityOperationFactory(), entityOperationFactory());
  }

  private api.EntitySyncHandler entitySyncHandler() {
    return new api.EntitySyncHandler(operationQueue(), compositeOperationFactory());
  }

  private java.util.concurrent.Executor executor() {
    return executorProvider.get();
  }

  private io.reactivex.rxjava3.core.Observable<app.entityoperation.EntityOperation> observable() {
    return observableProvider.get();
  }

  private app.livedata.EntityEventStrategy<app.org.Organization, app.org.Organization> entityEventStrategy() {
    return new app.livedata.EntityEventStrategy<app.org.Organization, app.org.Organization>(observable());
  }

  private app.data.OrganizationRepository organizationRepository() {
    return new app.data.OrganizationRepository(organizationDao(), modalMigrationDao(), organizationApi(), entitySyncHandler(), executor(), entityEventStrategy());
  }

  private app.data.dao.OrganizationAddonDao organizationAddonDao() {
    return organizationAddonDaoProvider.get();
  }

  private app.api.AddOnInstallApi addOnInstallApi() {
    return app.di3.QuintricenaryBindingFactory.proxyProvideOrganizationPolicyWebservice(GarleLiaComponent.this.serviceModule, retrofit());
  }

  private app.api.BatchApi batchApi() {
    return app.di3.DuodenaryBindingFactory.proxyProvideBatchWebservice(GarleLiaComponent.this.serviceModule, retrofit());
  }

  private app.livedata.EntityEventStrategy<addon.OrganizationAddOn, addon.OrganizationAddOn> entityEventStrategy2() {
    return new app.livedata.EntityEventStrategy<addon.OrganizationAddOn, addon.OrganizationAddOn>(observable());
  }

  private app.data.OrganizationAddOnRepository organizationAddOnRepository() {
    return new app.data.OrganizationAddOnRepository(organizationAddonDao(), addOnInstallApi(), entitySyncHandler(), batchApi(), executor(), entityEventStrategy2());
  }

  private app.api.OrgAddOnApi orgAddOnApi() {
    return app.di3.QuaternaryBindingFactory.proxyProvideAddOnWebservice(GarleLiaComponent.this.serviceModule, retrofit());
  }

  private app.livedata.EntityEventStrategy<addon.AddOn, addon.AddOn> entityEventStrategy3() {
    return new app.livedata.EntityEventStrategy<addon.AddOn, addon.AddOn>(observable());
  }

  private app.data.AddOnCache addOnCache() {
    return new app.data.AddOnCache(addonDao(), entitySyncHandler(), orgAddOnApi(), executor(), entityEventStrategy3());
  }

  private app.api.UserProfileApi userProfileApi() {
    return app.di3.TrevicenaryBindingFactory.proxyProvideEnterpriseWebservice(GarleLiaComponent.this.serviceModule, retrofit());
  }

  private app.livedata.EntityEventStrategy<content.theme.Enterprise, content.theme.Enterprise> entityEventStrategy4() {
    return new app.livedata.EntityEventStrategy<content.theme.Enterprise, content.theme.Enterprise>(observable());
  }

  private app.data.EnterpriseAccountRepository enterpriseAccountRepository() {
    return new app.data.EnterpriseAccountRepository(observable(), enterpriseDao(), userProfileApi(), executor(), entityEventStrategy4());
  }

  private app.data.dao.ShiftDao shiftDao() {
    return shiftDaoProvider.get();
  }

  private app.livedata.EntityEventStrategy<app.calendar.CalendarItemNote, app.calendar.CalendarItemNote> entityEventStrategy5() {
    return new app.livedata.EntityEventStrategy<app.calendar.CalendarItemNote, app.calendar.CalendarItemNote>(observable());
  }

  private app.api.CalendarItemApi calendarItemApi() {
    return app.di3.QuattuordenaryBindingFactory.proxyProvideCalendarItemWebservice(GarleLiaComponent.this.serviceModule, retrofit());
  }

  private app.data.CalendarItemActionDataSource calendarItemActionDataSource() {
    return new app.data.CalendarItemActionDataSource(shiftDao(), executor(), entityEventStrategy5(), calendarItemApi(), entitySyncHandler());
  }

  private app.persistence.PersistenceCompat persistenceCompat() {
    return new app.persistence.PersistenceCompat(operationQueue(), compositeOperationFactory());
  }

  private app.livedata.EntityEventStrategy<app.entity.metadata.Membership, app.entity.metadata.Membership> entityEventStrategy6() {
    return new app.livedata.EntityEventStrategy<app.entity.metadata.Membership, app.entity.metadata.Membership>(observable());
  }

  private app.data.MembershipMetadataLiveData membershipMetadataLiveData() {
    return new app.data.MembershipMetadataLiveData(executor(), null, entityEventStrategy6());
  }

  private app.data.dao.MetadataDao2 metadataDao2() {
    return metadataDao2Provider.get();
  }

  private app.data.EntityEventRepository entityEventRepository() {
    return new app.data.EntityEventRepository(null);
  }

  private app.data.GroupMetadataDataSource groupMetadataDataSource() {
    return new app.data.GroupMetadataDataSource(executor(), metadataDao2(), entityEventRepository());
  }

  private app.listdiff.ObservableStore<app.org.Organization> observableStore() {
    return app.di2.CrewLazyProvider.provide(GarleLiaComponent.this.directoryModule, organizationRepository());
  }

  private app.api.GroupApi groupApi() {
    return app.di3.SexvicenaryBindingFactory.proxyProvideGroupsWebservice(GarleLiaComponent.this.serviceModule, retrofit());
  }

  private app.livedata.EntityEventStrategy<app.group.Group2, app.group.Group2> entityEventStrategy7() {
    return new app.livedata.EntityEventStrategy<app.group.Group2, app.group.Group2>(observable());
  }

  private app.data.GroupRepository groupRepository() {
    return new app.data.GroupRepository(executor(), groupDao(), groupApi(), entitySyncHandler(), entityEventStrategy7());
  }

  private app.api.RelationshipApi relationshipApi() {
    return app.di3.TredenaryBindingFactory.proxyProvideUserRelationshipsWebservice(GarleLiaComponent.this.serviceModule, retrofit());
  }

  private app.data.dao.RelationshipDao relationshipDao() {
    return relationshipDaoProvider.get();
  }

  private app.data.SimpleEntityRepository simpleEntityRepository() {
    return new app.data.SimpleEntityRepository(observable());
  }

  private app.data.UserRelationshipLiveData userRelationshipLiveData() {
    return new app.data.UserRelationshipLiveData(relationshipApi(), entitySyncHandler(), executor(), relationshipDao(), simpleEntityRepository());
  }

  private app.api.ConversationApi conversationApi() {
    return app.di3.OctodenaryBindingFactory.proxyProvideConversationWebservice(GarleLiaComponent.this.serviceModule, retrofit());
  }

  private app.livedata.EntityEventStrategy<conversation.Conversation, conversation.Conversation> entityEventStrategy8() {
    return new app.livedata.EntityEventStrategy<conversation.Conversation, conversation.Conversation>(observable());
  }

  private app.data.ConversationRepository conversationRepository() {
    return new app.data.ConversationRepository(entitySyncHandler(), conversationApi(), batchApi(), conversationDao(), executor(), entityEventStrategy8());
  }

  private app.data.dao.MembershipDao3 membershipDao3() {
    return membershipDao3Provider.get();
  }

  private app.data.MembershipMetadataLiveUpdateStrategy membershipMetadataLiveUpdateStrategy() {
    return new app.data.MembershipMetadataLiveUpdateStrategy(observable());
  }

  private app.data.MembershipDataSource membershipDataSource() {
    return new app.data.MembershipDataSource(executor(), membershipDao3(), membershipMetadataLiveUpdateStrategy());
  }

  private app.livedata.EntityEventStrategy<app.model.User, app.model.User> entityEventStrategy9() {
    return new app.livedata.EntityEventStrategy<app.model.User, app.model.User>(observable());
  }

  private app.api.UserApi userApi() {
    return app.di3.QuindenaryBindingFactory.proxyProvideUserWebservice(GarleLiaComponent.this.serviceModule, retrofit());
  }

  private app.data.UserRepository userRepository() {
    return new app.data.UserRepository(executor(), userDao(), null, entityEventStrategy9(), userApi());
  }

  private app.api.MembershipApi membershipApi() {
    return app.di3.SextricenaryBindingFactory.proxyProvideOrganizationGroupsWebservice(GarleLiaComponent.this.serviceModule, retrofit());
  }

  private app.data.dao.MembershipDao membershipDao() {
    return membershipDaoProvider.get();
  }

  private app.data.OrganizationMembershipRepository organizationMembershipRepository() {
    return new app.data.OrganizationMembershipRepository(membershipApi(), entitySyncHandler(), executor(), membershipDao(), null);
  }

  private app.livedata.EntityEventStrategy<availability.Availability, availability.Availability> entityEventStrategy10() {
    return new app.livedata.EntityEventStrategy<availability.Availability, availability.Availability>(observable());
  }

  private app.api.EmployeeAvailabilityApi employeeAvailabilityApi() {
    return app.di3.DenaryBindingFactory.proxyProvideAvailabilityWebservice(GarleLiaComponent.this.serviceModule, retrofit());
  }

  private app.data.AvailabilityRepository availabilityRepository() {
    return new app.data.AvailabilityRepository(executor(), entityEventStrategy10(), employeeAvailabilityApi(), availabilityDao(), entitySyncHandler());
  }

  private app.data.MembershipLiveUpdateStrategy membershipLiveUpdateStrategy() {
    return new app.data.MembershipLiveUpdateStrategy(observable());
  }

  private app.data.MembershipRepository membershipRepository() {
    return new app.data.MembershipRepository(executor(), membershipDao(), membershipLiveUpdateStrategy());
  }

  private app.api.DecisionApi decisionApi() {
    return app.di3.TretricenaryBindingFactory.proxyProvideDecisionWebservice(GarleLiaComponent.this.serviceModule, retrofit());
  }

  private app.api.AppVersionApi appVersionApi() {
    return app.di3.OctonaryBindingFactory.proxyProvideAppVersionWebservice(GarleLiaComponent.this.serviceModule, retrofit());
  }

  private app.api.AppConfigApi appConfigApi() {
    return app.di3.SenaryBindingFactory.proxyProvideAppConfigWebservice(GarleLiaComponent.this.serviceModule, retrofit());
  }

  private app.config3.AppConfigRepository appConfigRepository() {
    return new app.config3.AppConfigRepository(appConfigApi());
  }

  private app.api.ExperimentApi experimentApi() {
    return app.di3.QuinvicenaryBindingFactory.proxyProvideExperimentsWebservice(GarleLiaComponent.this.serviceModule, retrofit());
  }

  private app.livedata.EntityEventStrategy<app.experiment.Experiment, app.experiment.Experiment> entityEventStrategy11() {
    return new app.livedata.EntityEventStrategy<app.experiment.Experiment, app.experiment.Experiment>(observable());
  }

  private app.data.ExperimentRepository experimentRepository() {
    return new app.data.ExperimentRepository(executor(), experimentDao(), experimentApi(), entitySyncHandler(), entityEventStrategy11());
  }

  private experiments.ExperimentManager experimentManager() {
    return new experiments.ExperimentManager(experimentRepository(), context());
  }

  private app.di4.RepositoryContainer repositoryContainer() {
    return new app.di4.RepositoryContainer(membershipMetadataLiveData(), groupMetadataDataSource(), null, observableStore(), groupRepository(), userRelationshipLiveData(), conversationRepository(), membershipDataSource(), userRepository(), organizationRepository(), enterpriseAccountRepository(), addOnCache(), organizationAddOnRepository(), organizationMembershipRepository(), availabilityRepository(), membershipRepository(), decisionApi(), appVersionApi(), appConfigRepository(), experimentManager());
  }

  private app.api.VoipApi voipApi() {
    return app.di2.ProvideTwilioVoipWebserviceFactory.provide(GarleLiaComponent.this.networkModule, retrofit());
  }

  private app.sync.Session session() {
    return new app.sync.Session(crewDatabase(), executor(), context());
  }

  private app.api.MessageApi messageApi() {
    return app.di3.DuotricenaryBindingFactory.proxyProvideMessagesWebservice(GarleLiaComponent.this.serviceModule, retrofit());
  }

  private app.livedata.EntityEventStrategy<app.messages.ops.ReadReceipt, app.messages.ops.ReadReceipt> entityEventStrategy12() {
    return new app.livedata.EntityEventStrategy<app.messages.ops.ReadReceipt, app.messages.ops.ReadReceipt>(observable());
  }

  private app.data.ReadReceiptRepository readReceiptRepository() {
    return new app.data.ReadReceiptRepository(executor(), readReceiptDao(), messageApi(), entitySyncHandler(), entityEventStrategy12());
  }

  private app.listdiff.ObservableStore<app.model.User> observableStore2() {
    return app.di2.CrewLazyFilterProvider.provide(GarleLiaComponent.this.directoryModule, userRepository());
  }

  private app.livedata.EntityEventStrategy<app.calendar.WeekTimeStats, app.calendar.WeekTimeStats> entityEventStrategy13() {
    return new app.livedata.EntityEventStrategy<app.calendar.WeekTimeStats, app.calendar.WeekTimeStats>(observable());
  }

  private app.data.ShiftRepository shiftRepository() {
    return new app.data.ShiftRepository(weeklyShiftSummaryDao(), executor(), entityEventStrategy13());
  }

  private app.api.CardApi cardApi() {
    return app.di3.SexdenaryBindingFactory.proxyProvideCardWebservice(GarleLiaComponent.this.serviceModule, retrofit());
  }

  private app.livedata.EntityEventStrategy<io.crew.android.models.card.Card, io.crew.android.models.card.Card> entityEventStrategy14() {
    return new app.livedata.EntityEventStrategy<io.crew.android.models.card.Card, io.crew.android.models.card.Card>(observable());
  }

  private app.data.CardRepository cardRepository() {
    return new app.data.CardRepository(cardDao(), entitySyncHandler(), cardApi(), executor(), entityEventStrategy14());
  }

  private app.livedata.EntityEventStrategy<io.crew.android.models.message.Message, io.crew.android.models.message.Message> entityEventStrategy15() {
    return new app.livedata.EntityEventStrategy<io.crew.android.models.message.Message, io.crew.android.models.message.Message>(observable());
  }

  private app.data.MessageRepository messageRepository() {
    return new app.data.MessageRepository(executor(), messageDao(), messageApi(), entitySyncHandler(), entityEventStrategy15());
  }

  private app.livedata.EntityEventStrategy<app.calendar.CalendarItem, app.calendar.CalendarItem> entityEventStrategy16() {
    return new app.livedata.EntityEventStrategy<app.calendar.CalendarItem, app.calendar.CalendarItem>(observable());
  }

  private app.data.CalendarItemRepository calendarItemRepository() {
    return new app.data.CalendarItemRepository(calendarItemDao(), calendarItemApi(), batchApi(), entitySyncHandler(), executor(), entityEventStrategy16());
  }

  private app.api.TaskApi taskApi() {
    return app.di3.NonaryBindingFactory.proxyProvideTaskWebservice(GarleLiaComponent.this.serviceModule, retrofit());
  }

  private app.livedata.EntityEventStrategy<app.tasks2.Task2, app.tasks2.Task2> entityEventStrategy17() {
    return new app.livedata.EntityEventStrategy<app.tasks2.Task2, app.tasks2.Task2>(observable());
  }

  private app.data.TaskRepository taskRepository() {
    return new app.data.TaskRepository(taskDao(), entitySyncHandler(), taskApi(), executor(), entityEventStrategy17());
  }

  private app.livedata.EntityEventStrategy<app.calendar.Schedule, app.calendar.Schedule> entityEventStrategy18() {
    return new app.livedata.EntityEventStrategy<app.calendar.Schedule, app.calendar.Schedule>(observable());
  }

  private app.api.ScheduleApi scheduleApi() {
    return app.di3.SeptenaryBindingFactory.proxyProvideScheduleWebservice(GarleLiaComponent.this.serviceModule, retrofit());
  }

  private app.data.ScheduleRepository scheduleRepository() {
    return new app.data.ScheduleRepository(scheduleDao(), executor(), entityEventStrategy18(), scheduleApi(), entitySyncHandler());
  }

  private io.crew.home.admin.AdminAdapter adminAdapter() {
    return new io.crew.home.admin.AdminAdapter(null);
  }

  private app.reconciliation.ProcessingExceptionsRepository processingExceptionsRepository() {
    return new app.reconciliation.ProcessingExceptionsRepository(adminAdapter());
  }

  private app.addons.ConnectedUserCache connectedUserCache() {
    return app.di2.ProvideSessionStoreFactory.provide(GarleLiaComponent.this.coreAppModule);
  }

  private androidx.lifecycle.LifecycleOwner lifecycleOwner() {
    return app.di2.ScopedActivityLifecycleProvider.provide(GarleLiaComponent.this.activityLifecycleModule, null);
  }

  private com.garlelia.android.crew.ui.reconciliation.ResolveReportedContentViewModel resolveReportedContentViewModel() {
    return new com.garlelia.android.crew.ui.reconciliation.ResolveReportedContentViewModel(gson(), processingExceptionsRepository(), userRepository(), null, null, connectedUserCache(), lifecycleOwner());
  }

  private com.garlelia.android.crew.network.AssetsNetworkApi assetsNetworkApi() {
    return new com.garlelia.android.crew.network.AssetsNetworkApi();
  }

  private app.api.DocumentApi documentApi() {
    return app.di3.DuovicenaryBindingFactory.proxyProvideDocumentWebservice(GarleLiaComponent.this.serviceModule, retrofit());
  }

  private app.livedata.EntityEventStrategy<app.files.FileRecord, app.files.FileRecord> entityEventStrategy19() {
    return new app.livedata.EntityEventStrategy<app.files.FileRecord, app.files.FileRecord>(observable());
  }

  private app.data.DocumentRepository documentRepository() {
    return new app.data.DocumentRepository(executor(), documentDao(), documentApi(), entitySyncHandler(), context(), entityEventStrategy19());
  }

  private android.content.res.Resources resources() {
    return app.di2.ResourcesProvider.provide(GarleLiaComponent.this.coreAppModule, application());
  }

  private com.garlelia.android.crew.ui.home.OrgsDropdownViewModel orgsDropdownViewModel() {
    return new com.garlelia.android.crew.ui.home.OrgsDropdownViewModel(resources(), organizationRepository(), null, null, lifecycleOwner(), membershipRepository(), null, appConfigRepository());
  }

  private app.analytics.ClientEventTracker clientEventTracker() {
    return app.di2.ProvideClockFactory.provide(GarleLiaComponent.this.coreAppModule);
  }

  private app.conversation.api.ConversationApi conversationApi2() {
    return app.di2.ProvideAuthWebserviceFactory.provide(GarleLiaComponent.this.networkModule, retrofit());
  }

  private app.conversation2.ConversationCreateRepository conversationCreateRepository() {
    return new app.conversation2.ConversationCreateRepository(conversationApi2(), taskApi(), persistenceCompat());
  }

  private api2.ReadReceiptManager readReceiptManager() {
    return new api2.ReadReceiptManager(readReceiptRepository(), persistenceCompat(), gson());
  }

  private app.message.reactions.MessageReportApi messageReportApi() {
    return app.di2.ProvideIncidentsWebserviceFactory.provide(GarleLiaComponent.this.networkModule, retrofit());
  }

  private app.message.reactions.IncidentsRepository incidentsRepository() {
    return new app.message.reactions.IncidentsRepository(messageReportApi());
  }

  private Boolean boolean() {
    return GarleLiaComponent.this.savedStateArgsModule.provideIsAvailabilityForAdmin(null);
  }

  private app.livedata.EntityEventStrategy<app.messages.ops.MessageReaction, app.messages.ops.MessageReaction> entityEventStrategy20() {
    return new app.livedata.EntityEventStrategy<app.messages.ops.MessageReaction, app.messages.ops.MessageReaction>(observable());
  }

  private app.data.MessageReactionHistoryRepository messageReactionHistoryRepository() {
    return new app.data.MessageReactionHistoryRepository(observable(), messageApi(), executor(), entityEventStrategy20());
  }

  private app.data.dao.MetadataQueryDao2 metadataQueryDao2() {
    return di.MetadataQueryDao2Provider.get(GarleLiaComponent.this.databaseModule, crewDatabase());
  }

  private app.data.CompositeMembershipDataSource compositeMembershipDataSource() {
    return new app.data.CompositeMembershipDataSource(executor(), membershipLiveUpdateStrategy(), membershipDao3(), metadataQueryDao2());
  }

  private okhttp3.OkHttpClient okHttpClient() {
    return app.di3.OctovicenaryBindingFactory.proxyProvideOkHttpClient(GarleLiaComponent.this.serviceModule);
  }

  private app.conversation.api.LoginEssentialsApi loginEssentialsApi() {
    return app.di2.ProvideLoginWebserviceFactory.provide(GarleLiaComponent.this.networkModule, retrofit());
  }

  private app.conversation2.LoginRepository loginRepository() {
    return new app.conversation2.LoginRepository(persistenceCompat(), loginEssentialsApi());
  }

  private androidx.lifecycle.MutableLiveData<app.profile.adapter.ProfileSelection> mutableLiveData() {
    return app.profile.di.ProfileHeaderLiveDataFactory.provideProfileSelectionState(GarleLiaComponent.this.profileModule);
  }

  private app.profile.di.CrewViewModelFactory crewViewModelFactory() {
    return new app.profile.di.CrewViewModelFactory(null);
  }

  private di.ViewModelFactory viewModelFactory() {
    return new di.ViewModelFactory(null);
  }

  private app.onboarding.CurrentUserLoader currentUserLoader() {
    return new app.onboarding.CurrentUserLoader(userRepository(), appConfig2());
  }

  private app.onboarding.OrganizationLoader organizationLoader() {
    return new app.onboarding.OrganizationLoader(organizationRepository());
  }

  private app.api.ResourceFetchApi resourceFetchApi() {
    return app.di3.TricenaryBindingFactory.proxyProvideServiceStatusWebservice(GarleLiaComponent.this.serviceModule, retrofit());
  }

  private app.serviceurl.ServiceUrlProvider serviceUrlProvider() {
    return new app.serviceurl.ServiceUrlProvider(context(), resourceFetchApi(), appConfigRepository());
  }

  private android.os.Handler handler() {
    return app.di2.ProvideHandlerFactory.provide(GarleLiaComponent.this.coreAppModule, application());
  }

  private permissions.PermissionStatus permissionStatus() {
    return app.di2.ProvideStringResolverFactory.provide(GarleLiaComponent.this.coreAppModule);
  }

  private com.garlelia.android.crew.WaitHelper waitHelper() {
    return injection.jobexperience.SessionProvider.provide(GarleLiaComponent.this.jobExperienceModule);
  }

  private com.garlelia.android.crew.auth.LoginManager loginManager() {
    return app.di2.LoginManagerProvider.provide(GarleLiaComponent.this.onboardingModule);
  }

  private app.session.LogoutController logoutController() {
    return app.di2.SettingsProvider.provide(GarleLiaComponent.this.onboardingModule);
  }

  private io.reactivex.rxjava3.core.Observable<com.github.pwittchen.reactivenetwork.library.rx2.Connectivity> observable2() {
    return app.di2.ProvideNetworkConnectivityFactory.provide(GarleLiaComponent.this.coreAppModule, application());
  }

  private app.util3.ConnectivityMonitor connectivityMonitor() {
    return new app.util3.ConnectivityMonitor(observable2());
  }

  private com.garlelia.android.crew.onboarding.EnterPinViewModel enterPinViewModel() {
    return new com.garlelia.android.crew.onboarding.EnterPinViewModel(application(), appConfig2(), loginManager(), logoutController(), permissionStatus(), connectivityMonitor(), logger2(), clientEventTracker(), lifecycleOwner(), loginRepository());
  }

  private chat.typing.MediaUploader mediaUploader() {
    return di.RepositoryFactory.provide(GarleLiaComponent.this.avatarPickerModule);
  }

  private com.garlelia.android.crew.onboarding.CreateProfileViewModel createProfileViewModel() {
    return new com.garlelia.android.crew.onboarding.CreateProfileViewModel(appConfig2(), connectivityMonitor(), null, mediaUploader(), clientEventTracker(), lifecycleOwner(), userRepository(), observableStore(), organizationRepository(), organizationMembershipRepository());
  }

  private com.garlelia.android.crew.ui.common.BaseCrewActivity baseCrewActivity() {
    return app.profile.di.BaseActivityFactory.provideBaseActivity(GarleLiaComponent.this.profileModule, null);
  }

  private permissions.PermissionRequester permissionRequester() {
    return di.ActivityRepositoryFactory.provide(GarleLiaComponent.this.avatarPickerModule, baseCrewActivity());
  }

  private mediapicker.MediaPicker mediaPicker() {
    return di.ActivityViewModelFactory.provide(GarleLiaComponent.this.avatarPickerModule, baseCrewActivity());
  }

  private com.garlelia.android.crew.media.MediaPickerController mediaPickerController() {
    return di.ThreadViewModelFactory.provide(GarleLiaComponent.this.avatarPickerModule, mediaPicker(), permissionRequester());
  }

  private app.events4.EventBus eventBus() {
    return app.di2.ChatClientProvider.provide(GarleLiaComponent.this.eventBusModule);
  }

  private api2.OrganizationRequest organizationRequest() {
    return app.di2.ProvideSessionHeadersFactory.provide(GarleLiaComponent.this.networkModule);
  }

  private com.garlelia.android.crew.onboarding.CreateOrganizationViewModel createOrganizationViewModel() {
    return new com.garlelia.android.crew.onboarding.CreateOrganizationViewModel(connectivityMonitor(), eventBus(), organizationRequest(), clientEventTracker(), lifecycleOwner(), appConfigRepository());
  }

  private com.garlelia.android.crew.ui.profile.EditOrganizationProfileViewModel editOrganizationProfileViewModel() {
    return new com.garlelia.android.crew.ui.profile.EditOrganizationProfileViewModel(organizationRepository(), application(), resources(), mediaUploader(), null, mediaPickerController(), connectivityMonitor(), logger2(), lifecycleOwner());
  }

  private com.garlelia.android.crew.ui.profile.EditProfileViewModel editProfileViewModel() {
    return app.di2.EditProfileViewModelProvider.provide(GarleLiaComponent.this.editProfileModule, editOrganizationProfileViewModel());
  }

  private app.addons3.AddOnRepository addOnRepository() {
    return new app.addons3.AddOnRepository(logger2(), gson());
  }

  private dao.WeeklyShiftSummaryDao weeklyShiftSummaryDao3() {
    return di.WeeklyShiftSummaryDaoProvider.get(GarleLiaComponent.this.databaseModule, crewDatabase());
  }

  private app.card.CardTextFormatter cardTextFormatter() {
    return new app.card.CardTextFormatter(logger2(), observableStore2(), weeklyShiftSummaryDao3());
  }

  private com.garlelia.android.crew.ui.addon.authentication.AddOnInstallViewModel addOnInstallViewModel() {
    return new com.garlelia.android.crew.ui.addon.authentication.AddOnInstallViewModel(addOnRepository(), gson(), context(), cardTextFormatter(), null, logger2(), lifecycleOwner(), addOnCache());
  }

  private androidx.lifecycle.MutableLiveData<app.addons3.FormEvent.ShowIgnoreUpdateEvent> mutableLiveData2() {
    return app.di2.UserStateLiveDataProvider.provide(GarleLiaComponent.this.addOnInstallModule);
  }

  private app.livedata.EntityEventStrategy<app.job.model.Job, app.job.model.Job> entityEventStrategy21() {
    return new app.livedata.EntityEventStrategy<app.job.model.Job, app.job.model.Job>(observable());
  }

  private app.data.JobRepository jobRepository() {
    return new app.data.JobRepository(jobDao(), executor(), entityEventStrategy21());
  }

  private app.api.WeekDefinitionApi weekDefinitionApi() {
    return app.di3.UnvicenaryBindingFactory.proxyProvideWeekDefinitionWebservice(GarleLiaComponent.this.serviceModule, retrofit());
  }

  private app.livedata.EntityEventStrategy<app.calendar.WorkPeriod, app.calendar.WorkPeriod> entityEventStrategy22() {
    return new app.livedata.EntityEventStrategy<app.calendar.WorkPeriod, app.calendar.WorkPeriod>(observable());
  }

  private app.data.WeekDefinitionLiveData weekDefinitionLiveData() {
    return new app.data.WeekDefinitionLiveData(weekDefinitionSummaryDao(), weekDefinitionApi(), entitySyncHandler(), executor(), entityEventStrategy22());
  }

  private app.livedata.EntityEventStrategy<io.crew.android.models.calendaritems.RecurrenceSchedule, io.crew.android.models.calendaritems.RecurrenceSchedule> entityEventStrategy23() {
    return new app.livedata.EntityEventStrategy<io.crew.android.models.calendaritems.RecurrenceSchedule, io.crew.android.models.calendaritems.RecurrenceSchedule>(observable());
  }

  private app.api.RecurrenceScheduleApi recurrenceScheduleApi() {
    return app.di3.QuinaryBindingFactory.proxyProvideRecurrenceScheduleWebservice(GarleLiaComponent.this.serviceModule, retrofit());
  }

  private app.data.RecurrenceScheduleCache recurrenceScheduleCache() {
    return new app.data.RecurrenceScheduleCache(recurrenceScheduleDao(), executor(), entityEventStrategy23(), recurrenceScheduleApi());
  }

  private app.image.ImageLoader imageLoader() {
    return app.di2.ServiceFactory.provide(GarleLiaComponent.this.coreAppModule, null);
  }

  private android.os.Bundle bundle2() {
    return app.profile.di.BundleFactory.provideBundle(GarleLiaComponent.this.profileModule, null);
  }

  private String string2() {
    return injection.jobexperience.JobExperienceArgumentsProvider.provide(GarleLiaComponent.this.jobExperienceModule, bundle2());
  }

  private app.image.ImageUrlBuilder imageUrlBuilder3() {
    return new app.image.ImageUrlBuilder(string2(), okHttpClient());
  }

  private app.image.UrlBuilder urlBuilder() {
    return app.di2.ProvideRepositoryFactory.provide(GarleLiaComponent.this.coreAppModule, imageUrlBuilder3());
  }

  private app.image.ImageLoaderImpl imageLoaderImpl() {
    return new app.image.ImageLoaderImpl(imageLoader(), urlBuilder());
  }

  private app.image.ImageRequestBuilder imageRequestBuilder() {
    return app.di2.NetworkServiceProvider.provide(GarleLiaComponent.this.coreAppModule, imageLoaderImpl());
  }

  private com.garlelia.android.crew.geofence.GeofenceController geofenceController() {
    return new com.garlelia.android.crew.geofence.GeofenceController(application(), permissionStatus(), logger2(), locationDao());
  }

  private appgraph.AppInitializer appInitializer() {
    return new appgraph.AppInitializer(experimentManager());
  }

  private app.data.dao.DocumentCacheDao documentCacheDao() {
    return documentCacheDaoProvider.get();
  }

}
