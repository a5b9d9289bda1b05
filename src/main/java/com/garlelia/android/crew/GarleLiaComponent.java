// Written by tools/di_component.py in the shape of Dagger's generated components (no annotation processing).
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
public final class GarleLiaComponent extends CrewWorkerBase implements io.crew.android.goldstar.ConversationOpenerInjector {
  /**
   * Modules kept for the component's lifetime and read by the provide methods and by the nested
   * components. The builder supplies them, and the constructor makes a default for each one left
   * unset. applicationModule has no default: build() refuses to run without it, so this field is
   * never null once a component exists.
   */
  private final modules.ApplicationModule applicationModule;
  private final app.di2.CoreAppModule coreAppModule;
  private final app.di.DatabaseModule databaseModule;
  private final app.di2.NetworkModule networkModule;
  private final app.di2.EventBusModule eventBusModule;
  private final app.di3.ServiceModule serviceModule;
  private final app.di2.DataAccessModule dataAccessModule;
  private final app.di2.DirectoryModule directoryModule;
  private final app.di2.AppCompatActivityModule appCompatActivityModule;
  private final app.di2.ResolveReportedContentModule resolveReportedContentModule;
  private final app.di2.SavedStateArgsModule savedStateArgsModule;
  private final app.di2.GroupDetailAddToEveryoneModule groupDetailAddToEveryoneModule;
  private final app.profile.di.ProfileModule profileModule;
  private final app.profile.di.ProfileViewModelProvider profileViewModelProvider;
  private final di.AvatarPickerModule avatarPickerModule;
  private final app.di2.OnboardingModule onboardingModule;
  private final app.di2.EditProfileModule editProfileModule;
  private final app.di2.AddOnInstallModule addOnInstallModule;

  // One app-wide state: Application feeds it from the process lifecycle, view models read it.
  private final Provider<io.crew.home.sqmigration.utils.AppLifecycleObserver> provideAppLifecycleObserverProvider = DoubleCheck.provider(io.crew.home.sqmigration.utils.AppLifecycleObserver::new);
  /**
   * DoubleCheck.provider calls the lambda only on the first get() and returns that same object on
   * every later call, creating it under a lock. Every DAO, the operation queue and Session
   * therefore share one database. The lambda reads databaseModule and provideContext() only when
   * it first runs, well after the constructor has set the module fields. Field initializers run
   * before the constructor body, so an earlier read would see null modules.
   */
  private final Provider<io.crew.android.persistence.sqlite.CrewDatabase> provideCrewDatabaseProvider = DoubleCheck.provider(() -> di.CrewDatabaseProvider.get(GarleLiaComponent.this.databaseModule, provideContext()));

  /**
   * The DAO provider fields below follow one pattern. A cached DoubleCheck provider asks its
   * di.*Provider class for the DAO, passing the database module and the one cached database.
   * Repositories are built anew on each request, yet they all read and write through the same DAO
   * objects.
   */
  private final Provider<app.data.dao.OrganizationDao> provideOrganizationDaoProvider = DoubleCheck.provider(() -> di.OrganizationDaoProvider.get(GarleLiaComponent.this.databaseModule, provideCrewDatabase()));

  /**
   * Only provideOrganizationRepository reads this DAO, next to the organization DAO. Caching it
   * here means every organization repository built by that method gets the same object.
   */
  private final Provider<app.data.dao.ModalMigrationDao> provideModalMigrationDaoProvider = DoubleCheck.provider(() -> di.ModalMigrationDaoProvider.get(GarleLiaComponent.this.databaseModule, provideCrewDatabase()));

  /**
   * One HTTP cache for the component, built from the network module and the Application on first
   * use. The cached OkHttp client is built around it, and so is the CacheErrorInterceptor made for
   * that client.
   */
  private final Provider<okhttp3.Cache> provideCacheProvider = DoubleCheck.provider(() -> app.di2.ProvideHttpCacheFactory.provide(GarleLiaComponent.this.networkModule, provideApplication()));

  /**
   * One OkHttp client, built on first use from the cached Cache and a CacheErrorInterceptor made
   * for that call. Because the client is cached, that interceptor is in practice created once.
   * Retrofit, OkHttpCrewClient, the image URL builders, the socket client and the separate task
   * Retrofit all use this same client, and with it the same connection pool and HTTP cache.
   */
  private final Provider<okhttp3.OkHttpClient> provideOkHttpClientProvider = DoubleCheck.provider(() -> app.di2.ChatServiceProvider.provide(GarleLiaComponent.this.networkModule, provideCache(), provideCacheErrorInterceptor()));

  /**
   * One Retrofit, built on first use from the cached client, the app config and the Gson returned
   * by provideGson at that moment. Later config changes do not reach it. Every webservice built
   * from provideRetrofit() sits on this instance; provideTaskApi builds its own.
   */
  private final Provider<retrofit2.Retrofit> provideRetrofitProvider = DoubleCheck.provider(() -> app.di2.SyncViewModelProvider.provide(GarleLiaComponent.this.networkModule, provideOkHttpClient(), provideAppConfig2(), provideGson()));

  /**
   * The timestamp DAO shared by every OperationQueue built in provideOperationQueue and by
   * ProtectionManager's mTimestampDao.
   */
  private final Provider<app.data.dao.TimestampDao> provideTimestampDaoProvider = DoubleCheck.provider(() -> di.TimestampDaoProvider.get(GarleLiaComponent.this.databaseModule, provideCrewDatabase()));

  /**
   * A single EventBus for the component. The content entity operation handler,
   * CreateOrganizationViewModel, AddOnListManager and CrewFilesActivity all receive this one
   * object, so anything posted through one of them is posted on the same bus the others hold.
   */
  private final Provider<app.events4.EventBus> provideEventBusProvider = DoubleCheck.provider(() -> app.di2.ChatClientProvider.provide(GarleLiaComponent.this.eventBusModule));

  /**
   * A Relay taken from di.EventStreamProvider. Each OperationQueue and ProtectionManager's
   * dataProtectionRelay get this same relay. It comes from a different provider method than the
   * PublishRelay below, and nothing in this class links the two.
   */
  private final Provider<com.jakewharton.rxrelay3.Relay<app.entityoperation.EntityOperation>> provideRelayProvider = DoubleCheck.provider(() -> di.EventStreamProvider.get(GarleLiaComponent.this.databaseModule));

  /**
   * One Executor from the database module. Every repository, data source and live-data object that
   * takes an Executor here receives this instance, so their background work all runs on whatever
   * that executor schedules.
   */
  private final Provider<java.util.concurrent.Executor> provideExecutorProvider = DoubleCheck.provider(() -> di.ExecutorProvider.get(GarleLiaComponent.this.databaseModule));

  /**
   * The relay at the root of the entity-event flow. DaoOperationExecutor receives it for writes,
   * EntityEventRelayHolder wraps it for MessageQueue and the message list adapter, and
   * provideObservable is derived from it. All three see the same object because the provider is
   * cached.
   */
  private final Provider<com.jakewharton.rxrelay3.PublishRelay<app.entityoperation.EntityOperation>> providePublishRelayProvider = DoubleCheck.provider(() -> di.EventSubjectProvider.get(GarleLiaComponent.this.databaseModule));

  /**
   * The read side of that relay, made once by di.Observable2Provider from the cached PublishRelay.
   * Every EntityEventStrategy, live-update strategy, EntityEventRepository, RelationshipLiveData
   * and EnterpriseAccountRepository is built on this one Observable. getEntityEventStream hands it
   * out unchanged.
   */
  private final Provider<io.reactivex.rxjava3.core.Observable<app.entityoperation.EntityOperation>> provideObservableProvider = DoubleCheck.provider(() -> di.Observable2Provider.get(GarleLiaComponent.this.databaseModule, providePublishRelay()));

  private final Provider<app.data.dao.OrganizationAddonDao> provideOrganizationAddonDaoProvider = DoubleCheck.provider(() -> di.OrganizationAddonDaoProvider.get(GarleLiaComponent.this.databaseModule, provideCrewDatabase()));

  private final Provider<app.data.dao.AddonDao> provideAddonDaoProvider = DoubleCheck.provider(() -> di.AddonDaoProvider.get(GarleLiaComponent.this.databaseModule, provideCrewDatabase()));

  private final Provider<app.data.dao.EnterpriseDao> provideEnterpriseDaoProvider = DoubleCheck.provider(() -> di.EnterpriseDaoProvider.get(GarleLiaComponent.this.databaseModule, provideCrewDatabase()));

  private final Provider<app.data.dao.ShiftDao> provideShiftDaoProvider = DoubleCheck.provider(() -> di.ShiftDaoProvider.get(GarleLiaComponent.this.databaseModule, provideCrewDatabase()));

  private final Provider<app.data.dao.MetadataDao2> provideMetadataDao2Provider = DoubleCheck.provider(() -> di.MetadataDao2Provider.get(GarleLiaComponent.this.databaseModule, provideCrewDatabase()));

  private final Provider<app.data.dao.MembershipDao> provideMembershipDaoProvider = DoubleCheck.provider(() -> di.MembershipDaoProvider.get(GarleLiaComponent.this.databaseModule, provideCrewDatabase()));

  /**
   * The organization store is built once from the OrganizationRepository created at that first
   * get(). Later calls to provideOrganizationRepository make other repositories, which this store
   * never holds.
   */
  private final Provider<app.listdiff.ObservableStore<app.org.Organization>> provideObservableStoreProvider = DoubleCheck.provider(() -> app.di2.CrewLazyProvider.provide(GarleLiaComponent.this.directoryModule, provideOrganizationRepository()));

  private final Provider<app.data.dao.GroupDao> provideGroupDaoProvider = DoubleCheck.provider(() -> di.GroupDaoProvider.get(GarleLiaComponent.this.databaseModule, provideCrewDatabase()));

  private final Provider<app.data.dao.RelationshipDao> provideRelationshipDaoProvider = DoubleCheck.provider(() -> di.RelationshipDaoProvider.get(GarleLiaComponent.this.databaseModule, provideCrewDatabase()));

  private final Provider<app.data.dao.ConversationDao> provideConversationDaoProvider = DoubleCheck.provider(() -> di.ConversationDaoProvider.get(GarleLiaComponent.this.databaseModule, provideCrewDatabase()));

  private final Provider<app.data.dao.MembershipDao3> provideMembershipDao3Provider = DoubleCheck.provider(() -> di.MembershipDao3Provider.get(GarleLiaComponent.this.databaseModule, provideCrewDatabase()));

  private final Provider<app.data.dao.UserDao> provideUserDaoProvider = DoubleCheck.provider(() -> di.UserDaoProvider.get(GarleLiaComponent.this.databaseModule, provideCrewDatabase()));

  private final Provider<app.data.dao.AvailabilityDao> provideAvailabilityDaoProvider = DoubleCheck.provider(() -> di.AvailabilityDaoProvider.get(GarleLiaComponent.this.databaseModule, provideCrewDatabase()));

  /**
   * This DAO comes from a method on DatabaseModule itself rather than from a separate di provider
   * class. It is still cached once, and the DAO operation executor and ExperimentRepository both
   * read through it.
   */
  private final Provider<app.data.dao.ExperimentDao> provideExperimentDaoProvider = DoubleCheck.provider(() -> GarleLiaComponent.this.databaseModule.provideExperimentDao(provideCrewDatabase()));

  private final Provider<app.data.dao.ReadReceiptDao> provideReadReceiptDaoProvider = DoubleCheck.provider(() -> di.ReadReceiptDaoProvider.get(GarleLiaComponent.this.databaseModule, provideCrewDatabase()));

  /**
   * One user store for the component, built from the UserRepository created at first use.
   * userStore(), the many provideObservableStore2() callers and GoldStarReasonViewModel all share
   * this one store.
   */
  private final Provider<app.listdiff.ObservableStore<app.model.User>> provideObservableStore2Provider = DoubleCheck.provider(() -> app.di2.CrewLazyFilterProvider.provide(GarleLiaComponent.this.directoryModule, provideUserRepository()));

  private final Provider<app.data.dao.WeeklyShiftSummaryDao> provideWeeklyShiftSummaryDaoProvider = DoubleCheck.provider(() -> di.WeeklyShiftSummaryDaoProvider.get(GarleLiaComponent.this.databaseModule, provideCrewDatabase()));

  private final Provider<app.data.dao.CardDao> provideCardDaoProvider = DoubleCheck.provider(() -> di.CardDaoProvider.get(GarleLiaComponent.this.databaseModule, provideCrewDatabase()));

  private final Provider<app.data.dao.MessageDao> provideMessageDaoProvider = DoubleCheck.provider(() -> di.MessageDaoProvider.get(GarleLiaComponent.this.databaseModule, provideCrewDatabase()));

  private final Provider<app.data.dao.CalendarItemDao> provideCalendarItemDaoProvider = DoubleCheck.provider(() -> di.CalendarItemDaoProvider.get(GarleLiaComponent.this.databaseModule, provideCrewDatabase()));

  private final Provider<app.data.dao.ScheduleDao> provideScheduleDaoProvider = DoubleCheck.provider(() -> di.ScheduleDaoProvider.get(GarleLiaComponent.this.databaseModule, provideCrewDatabase()));

  private final Provider<app.data.dao.TaskDao> provideTaskDaoProvider = DoubleCheck.provider(() -> di.TaskDaoProvider.get(GarleLiaComponent.this.databaseModule, provideCrewDatabase()));

  private final Provider<app.data.dao.MetadataQueryDao> provideMetadataQueryDaoProvider = DoubleCheck.provider(() -> di.MetadataQueryDaoProvider.get(GarleLiaComponent.this.databaseModule, provideCrewDatabase()));

  private final Provider<app.data.dao.DocumentDao> provideDocumentDaoProvider = DoubleCheck.provider(() -> di.DocumentDaoProvider.get(GarleLiaComponent.this.databaseModule, provideCrewDatabase()));

  private final Provider<app.data.dao.LocationDao> provideLocationDaoProvider = DoubleCheck.provider(() -> di.LocationDaoProvider.get(GarleLiaComponent.this.databaseModule, provideCrewDatabase()));

  private final Provider<app.data.dao.RecurrenceScheduleDao> provideRecurrenceScheduleDaoProvider = DoubleCheck.provider(() -> di.RecurrenceScheduleDaoProvider.get(GarleLiaComponent.this.databaseModule, provideCrewDatabase()));

  private final Provider<app.data.dao.MembershipDao2> provideMembershipDao2Provider = DoubleCheck.provider(() -> di.MembershipDao2Provider.get(GarleLiaComponent.this.databaseModule, provideCrewDatabase()));

  private final Provider<app.data.dao.JobDao> provideJobDaoProvider = DoubleCheck.provider(() -> di.JobDaoProvider.get(GarleLiaComponent.this.databaseModule, provideCrewDatabase()));

  private final Provider<app.data.dao.WeekDefinitionSummaryDao> provideWeekDefinitionSummaryDaoProvider = DoubleCheck.provider(() -> di.WeekDefinitionSummaryDaoProvider.get(GarleLiaComponent.this.databaseModule, provideCrewDatabase()));

  /**
   * One relay of socket events for the component. Every OkHttpSocketClient that
   * provideOkHttpSocketClient builds gets this same relay. So do its subscription, heartbeat and
   * stream managers. A socket client made later still publishes to the relay any earlier listener
   * holds.
   */
  private final Provider<com.jakewharton.rxrelay3.PublishRelay<app.socket.SocketEvent>> providePublishRelay2Provider = DoubleCheck.provider(() -> app.di3.SeptendenaryBindingFactory.proxyProvideSocketEventSubject(GarleLiaComponent.this.serviceModule));

  /**
   * One relay of main-stream subscribe payloads, shared by every SocketSubscriptionManager and
   * OkHttpSocketClient built here. As with the socket-event relay, recreating the socket client
   * does not replace it.
   */
  private final Provider<com.jakewharton.rxrelay3.PublishRelay<app.socket.MainSubscribeStreamPayload>> providePublishRelay3Provider = DoubleCheck.provider(() -> app.di3.NovendenaryBindingFactory.proxyProvideMainSubscribeStreamSubject(GarleLiaComponent.this.serviceModule));

  private final Provider<app.data.dao.DocumentCacheDao> provideDocumentCacheDaoProvider = DoubleCheck.provider(() -> di.DocumentCacheDaoProvider.get(GarleLiaComponent.this.databaseModule, provideCrewDatabase()));

  private final Provider<app.data.dao.InboxEntryDao> provideInboxEntryDaoProvider = DoubleCheck.provider(() -> di.InboxEntryDaoProvider.get(GarleLiaComponent.this.databaseModule, provideCrewDatabase()));

  /**
   * One SkeletonAddOnStore for the component's lifetime. The skeleton list and detail view-model
   * factories take it together with a per-organization store.
   */
  private final Provider<app.addons2.SkeletonAddOnStore> skeletonAddOnStoreProvider = DoubleCheck.provider(() -> new app.addons2.SkeletonAddOnStore());

  /**
   * Backing map for provideSkeletonOrganizationAddOnStore, keyed by organization id. It is a plain
   * HashMap, so each read and write happens inside a synchronized block on the map itself. Entries
   * are added on first request and never removed.
   */
  private final java.util.Map<String, app.addons2.SkeletonOrganizationAddOnStore> skeletonOrganizationAddOnStores = new java.util.HashMap<>();

  /**
   * Copies the builder's modules, substituting a new default module for each one the builder left
   * null. No dependency is created here; the cached provider fields wait for their first get().
   * The builder has already checked applicationModule, so it is stored without a null check.
   */
  private GarleLiaComponent(Builder builder) {
    this.applicationModule = builder.appModule;
    this.coreAppModule = builder.coreAppModule != null ? builder.coreAppModule : new app.di2.CoreAppModule();
    this.databaseModule = builder.databaseModule != null ? builder.databaseModule : new app.di.DatabaseModule();
    this.networkModule = builder.networkModule != null ? builder.networkModule : new app.di2.NetworkModule();
    this.eventBusModule = builder.eventBusModule != null ? builder.eventBusModule : new app.di2.EventBusModule();
    this.serviceModule = builder.serviceModule != null ? builder.serviceModule : new app.di3.ServiceModule();
    this.dataAccessModule = builder.dataAccessModule != null ? builder.dataAccessModule : new app.di2.DataAccessModule();
    this.directoryModule = builder.directoryModule != null ? builder.directoryModule : new app.di2.DirectoryModule();
    this.appCompatActivityModule = builder.appCompatActivityModule != null ? builder.appCompatActivityModule : new app.di2.AppCompatActivityModule();
    this.resolveReportedContentModule = builder.resolveReportedContentModule != null ? builder.resolveReportedContentModule : new app.di2.ResolveReportedContentModule();
    this.savedStateArgsModule = builder.savedStateArgsModule != null ? builder.savedStateArgsModule : new app.di2.SavedStateArgsModule();
    this.groupDetailAddToEveryoneModule = builder.groupDetailAddToEveryoneModule != null ? builder.groupDetailAddToEveryoneModule : new app.di2.GroupDetailAddToEveryoneModule();
    this.profileModule = builder.profileModule != null ? builder.profileModule : new app.profile.di.ProfileModule();
    this.profileViewModelProvider = builder.profileViewModelProvider != null ? builder.profileViewModelProvider : new app.profile.di.ProfileViewModelProvider();
    this.avatarPickerModule = builder.avatarPickerModule != null ? builder.avatarPickerModule : new di.AvatarPickerModule();
    this.onboardingModule = builder.onboardingModule != null ? builder.onboardingModule : new app.di2.OnboardingModule();
    this.editProfileModule = builder.editProfileModule != null ? builder.editProfileModule : new app.di2.EditProfileModule();
    this.addOnInstallModule = builder.addOnInstallModule != null ? builder.addOnInstallModule : new app.di2.AddOnInstallModule();
  }

  /**
   * Starts a fresh Builder. Nothing is shared between builders, so each chain of setters and
   * build() produces an independent component.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects modules before build(). Each setter rejects null at once through
   * Preconditions.checkNotNull, which throws NullPointerException. A module is therefore either
   * unset, and defaulted later, or a real object. Calling a setter twice keeps the later value.
   */
  public static final class Builder {
    private modules.ApplicationModule appModule;
    private app.di2.CoreAppModule coreAppModule;
    private app.di.DatabaseModule databaseModule;
    private app.di2.NetworkModule networkModule;
    private app.di2.EventBusModule eventBusModule;
    private app.di3.ServiceModule serviceModule;
    private app.di2.DataAccessModule dataAccessModule;
    private app.di2.DirectoryModule directoryModule;
    private app.di2.AppCompatActivityModule appCompatActivityModule;
    private app.di2.ResolveReportedContentModule resolveReportedContentModule;
    private app.di2.SavedStateArgsModule savedStateArgsModule;
    private app.di2.GroupDetailAddToEveryoneModule groupDetailAddToEveryoneModule;
    private app.profile.di.ProfileModule profileModule;
    private app.profile.di.ProfileViewModelProvider profileViewModelProvider;
    private di.AvatarPickerModule avatarPickerModule;
    private app.di2.OnboardingModule onboardingModule;
    private app.di2.EditProfileModule editProfileModule;
    private app.di2.AddOnInstallModule addOnInstallModule;

    private Builder() {
    }

    /**
     * The one required module. The component reads its Context and Application from it through
     * providers.ContextProvider and providers.ApplicationProvider.
     */
    public Builder appModule(modules.ApplicationModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder coreAppModule(app.di2.CoreAppModule coreAppModule) {
      this.coreAppModule = Preconditions.checkNotNull(coreAppModule);
      return this;
    }

    public Builder databaseModule(app.di.DatabaseModule databaseModule) {
      this.databaseModule = Preconditions.checkNotNull(databaseModule);
      return this;
    }

    public Builder networkModule(app.di2.NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder eventBusModule(app.di2.EventBusModule eventBusModule) {
      this.eventBusModule = Preconditions.checkNotNull(eventBusModule);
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

    public Builder appCompatActivityModule(app.di2.AppCompatActivityModule appCompatActivityModule) {
      this.appCompatActivityModule = Preconditions.checkNotNull(appCompatActivityModule);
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

    public Builder groupDetailAddToEveryoneModule(app.di2.GroupDetailAddToEveryoneModule groupDetailAddToEveryoneModule) {
      this.groupDetailAddToEveryoneModule = Preconditions.checkNotNull(groupDetailAddToEveryoneModule);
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

    public Builder avatarPickerModule(di.AvatarPickerModule avatarPickerModule) {
      this.avatarPickerModule = Preconditions.checkNotNull(avatarPickerModule);
      return this;
    }

    public Builder onboardingModule(app.di2.OnboardingModule onboardingModule) {
      this.onboardingModule = Preconditions.checkNotNull(onboardingModule);
      return this;
    }

    public Builder editProfileModule(app.di2.EditProfileModule editProfileModule) {
      this.editProfileModule = Preconditions.checkNotNull(editProfileModule);
      return this;
    }

    public Builder addOnInstallModule(app.di2.AddOnInstallModule addOnInstallModule) {
      this.addOnInstallModule = Preconditions.checkNotNull(addOnInstallModule);
      return this;
    }

    /**
     * Throws IllegalStateException if appModule was never set; every other module falls back to a
     * default in the constructor. Each call returns a new component with new cached providers, so
     * two builds share none of the singletons above, though they share the same module objects.
     */
    public AppComponent build() {
      Preconditions.checkBuilderRequirement(appModule, ApplicationModule.class);
      return new GarleLiaComponent(this);
    }
  }

  /**
   * The application's hook into the component. It only runs inject(Application), which hands the
   * Application the one cached AppLifecycleObserver and a newly built GeofenceController.
   */
  @Override
  public void onAppReady(Application application) {
    inject(application);
  }

  /**
   * Each field gets its own newly constructed object. provideOrganizationRepository,
   * provideAddOnCache and the other repository methods build a new instance on every call. The
   * presenter shares only what those repositories hold underneath: the cached DAOs, Retrofit,
   * Executor and entity-event Observable.
   */
  @Override
  public void inject(addon.settings.AddOnActionPresenter instance) {
    instance.organizationRepository = provideOrganizationRepository();
    instance.organizationAddOnRepository = provideOrganizationAddOnRepository();
    instance.addOnHelper = provideAddOnCache();
    instance.enterpriseAccountRepository = provideEnterpriseAccountRepository();
  }

  /**
   * Uses the conversation2 GroupRepository from provideGroupRepository2, built on the group-create
   * webservice and the entity sync handler. It is not the DAO-backed app.data.GroupRepository that
   * most screens here receive.
   */
  @Override
  public void inject(com.garlelia.android.crew.ui.creategroup.CreateGroupPresenter instance) {
    com.garlelia.android.crew.ui.creategroup.CreateGroupPresenterBinder.setGroupRepository(instance, provideGroupRepository2());
  }

  /**
   * calendarItemActionsRepository is a CalendarItemActionDataSource over the shift DAO and the
   * calendar-item webservice. persistenceCompat wraps a new OperationQueue and a new
   * CompositeOperationFactory.
   */
  @Override
  public void inject(app.adapters.CalendarItemActionList instance) {
    instance.calendarItemActionsRepository = provideCalendarItemActionDataSource();
    instance.persistenceCompat = providePersistenceCompat();
  }

  /**
   * Returns a new builder on each call. Each built component holds one activity and injects only
   * that activity type.
   */
  @Override
  public app.di2.ShareJoinLinkComponent.Builder shareJoinLinkBuilder() {
    return new ShareJoinLinkComponentBuilder();
  }

  /**
   * The builders in this class keep their bound values until build(). Setters reject null, and
   * build() throws IllegalStateException for any required value still unset. Being a non-static
   * inner class, the component it builds reaches every private provide method of GarleLiaComponent
   * through the enclosing instance.
   */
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
      // The organization repository and the RepositoryContainer passed as the permission factory
      // are both built for this call. The container brings its own full set of fresh repositories.
      injection.coworkers.ShareJoinLinkActivityInjector.injectOrganizationRepository(instance, provideOrganizationRepository());
      injection.coworkers.ShareJoinLinkActivityInjector.injectPermissionFactory(instance, provideRepositoryContainer());
    }

  }

  @Override
  public void inject(com.garlelia.android.crew.ui.addon.components.AddOnFormActivity instance) {
    // Only the organization repository is supplied to AddOnFormActivity, through
    // addon2.AddOnFormBinder rather than a direct field assignment.
    addon2.AddOnFormBinder.injectOrganizationRepository(instance, provideOrganizationRepository());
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

  /**
   * Holds the activity it was built for. Of its two inject methods, only the one for
   * InviteByContactsModel supplies anything.
   */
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
      // The binder's member repository is an OrganizationMembershipRepository, and its crew
      // repository is a UserRepository; both are built for this call.
      com.garlelia.android.crew.ui.onboard.InviteByContactsModelBinder.setMemberRepository(instance, provideOrganizationMembershipRepository());
      com.garlelia.android.crew.ui.onboard.InviteByContactsModelBinder.setCrewRepository(instance, provideUserRepository());
    }

  }

  @Override
  public void inject(app.voip.VoipMinutesPresenter instance) {
    // The VoIP webservice comes from the network module's ProvideTwilioVoipWebserviceFactory over
    // the cached Retrofit. VoipManager gets one from its own call in the same way.
    app.voip.CallInjector.injectVoipWebservice(instance, provideVoipApi());
  }

  @Override
  public void inject(com.garlelia.android.crew.voip.VoipPurchasePlansActivity instance) {
    // membershipRepository here is a CompositeMembershipRepository, which combines the membership
    // DAO and the metadata query DAO. It is not the conversation MembershipRepository that other
    // screens receive under similar field names.
    instance.membershipRepository = provideCompositeMembershipRepository();
    instance.organizationRepository = provideOrganizationRepository();
  }

  @Override
  public void inject(com.garlelia.android.crew.ui.message.components.deliveryexception.DeliveryExceptionLayout instance) {
    instance.conversationRepository = provideConversationRepository();
  }

  @Override
  public void inject(app.adminstatus.AdminStatusMonitor instance) {
    // Both sources are set through the wiring helper. The membership source is a
    // CompositeMembershipRepository, and the organization source is a new OrganizationRepository.
    app.adminstatus.AdminStatusMonitorWiring.setMembershipSource(instance, provideCompositeMembershipRepository());
    app.adminstatus.AdminStatusMonitorWiring.setOrganizationSource(instance, provideOrganizationRepository());
  }

  @Override
  public void inject(app.addons.ListSubscriber instance) {
    // ListSubscriber is bound to a DAO-backed GroupRepository built for this call.
    app.addons.RepositoryBinder.bindRepository(instance, provideGroupRepository());
  }

  @Override
  public void inject(app.session.LogoutController instance) {
    // The ExperimentManager is the one cached manager, so logout sees the same experiments and
    // overrides as every other holder. Session and UserRepository are new objects built for this
    // injection.
    app.session.LogoutControllerInjector.injectExperimentManager(instance, provideExperimentManager());
    app.session.LogoutControllerInjector.injectSession(instance, provideSession());
    app.session.LogoutControllerInjector.injectUserRepository(instance, provideUserRepository());
  }

  @Override
  public void inject(app.addon.AddOnSettingsPresenter instance) {
    instance.organizationAddOnRepository = provideOrganizationAddOnRepository();
  }

  @Override
  public void injectMessageAttachmentPresenter(app.cache2.MessageAttachmentPresenter instance) {
    // The presenter's read receipts come from a new ReadReceiptRepository, built over the cached
    // receipt DAO and the messages webservice.
    instance.readReceiptRepository = provideReadReceiptRepository();
  }

  @Override
  public void inject(app.card.renderable.CardPreviewer instance) {
    // userStore is the single cached user store. repository is a new ShiftRepository over the
    // weekly shift summary DAO.
    instance.userStore = provideObservableStore2();
    instance.repository = provideShiftRepository();
  }

  @Override
  public void inject(com.garlelia.android.crew.ui.availability.AvailabilityLaunchActivity instance) {
    com.garlelia.android.crew.ui.availability.AvailabilityLaunchInjector.injectPermissionFactory(instance, provideRepositoryContainer());
  }

  @Override
  public void inject(com.garlelia.android.crew.ui.groupselector.GroupSelectorActivity instance) {
    instance.mGroupRepository = provideGroupRepository();
  }

  /**
   * Returns a new PersistenceCompat on every call. Each one wraps a new OperationQueue and a new
   * CompositeOperationFactory, though the database, timestamp DAO and relay beneath them are the
   * cached ones.
   */
  @Override
  public app.persistence.PersistenceCompat getPersistenceCompat() {
    return providePersistenceCompat();
  }

  /**
   * Returns the one cached user store. GoldStarComposerComponentImpl calls this accessor directly
   * for its reason view model.
   */
  @Override
  public app.listdiff.ObservableStore<app.model.User> userStore() {
    return provideObservableStore2();
  }

  @Override
  public void inject(app.sydato.SydaToSettingsPresenter instance) {
    // The presenter gets a new organization repository and a new PersistenceCompat, the latter
    // with its own operation queue.
    instance.organizationRepository = provideOrganizationRepository();
    instance.persistenceCompat = providePersistenceCompat();
  }

  @Override
  public void inject(app.devices.DeviceManager instance) {
    instance.userRepository = provideUserRepository();
  }

  @Override
  public void inject(com.garlelia.android.crew.ui.sharecard.ShareCardActivity instance) {
    // Each of the three fields receives a separately built repository.
    instance.conversationRepository = provideConversationRepository();
    instance.cardRepository = provideCardRepository();
    instance.groupRepository = provideGroupRepository();
  }

  /**
   * Returns a new builder each call. Each component holds one VoipUsageActivity and fills its
   * membership and organization repositories.
   */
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
      // As with VoipPurchasePlansActivity, the membership repository here is the composite one,
      // not the conversation MembershipRepository.
      app.voip.VoipUsageActivityInjector.injectMembershipRepository(instance, provideCompositeMembershipRepository());
      app.voip.VoipUsageActivityInjector.injectOrganizationRepository(instance, provideOrganizationRepository());
    }

  }

  @Override
  public void inject(app.groupphoto.GroupPhotoViewerController instance) {
    // The user cache goes in through setMUserCache, and a UserRepository through
    // setChatRepository; messageRepository is assigned directly. All three come from separate
    // provide calls, and only the user cache is cached.
    instance.setMUserCache(provideObservableStore2());
    instance.setChatRepository(provideUserRepository());
    instance.messageRepository = provideMessageRepository();
  }

  @Override
  public void inject(app.voip.VoipManager instance) {
    // Builds a VoIP webservice separate from the one VoipMinutesPresenter got, though both sit on
    // the same cached Retrofit.
    app.voip.HostInjector.injectVoipWebservice(instance, provideVoipApi());
  }

  @Override
  public void inject(app.addons.GroupPhotoListModel instance) {
    app.addons.FactoryBinder.bindMessageRepository(instance, provideMessageRepository());
  }

  @Override
  public void inject(calendar2.AllCalendarLoader instance) {
    // calendarItemRepository combines the calendar-item DAO, its webservice, the batch webservice,
    // the sync handler and an event strategy on the shared entity Observable.
    instance.calendarItemRepository = provideCalendarItemRepository();
  }

  @Override
  public void injectCalendarItemPresenter(app.calendar2.CalendarItemPresenter instance) {
    instance.calendarItemRepository = provideCalendarItemRepository();
  }

  @Override
  public void inject(assignmenttype.AssignmentTypeFragment instance) {
    // AssignmentTypeFragment gets its two dependencies through ScreenFieldInjector rather than
    // through direct field assignments.
    assignmenttype.ScreenFieldInjector.setOrganizationRepository(instance, provideOrganizationRepository());
    assignmenttype.ScreenFieldInjector.setPermissionFactory(instance, provideRepositoryContainer());
  }

  @Override
  public void inject(app.notifsettings.PersonalSettingsPresenter instance) {
    app.notifsettings.ProfileFieldInjector.injectUserRepository(instance, provideUserRepository());
  }

  @Override
  public void inject(schedule.photo.SchedulePhotoPresenter instance) {
    // The field named api receives a ScheduleRepository, which is a DAO-backed repository with its
    // own event strategy rather than a bare webservice.
    instance.api = provideScheduleRepository();
  }

  @Override
  public void inject(com.garlelia.android.crew.ui.coworkers.JoinLinkQRCodeHelper instance) {
    // Both repositories go in through JoinLinkQRCodeHelperInjector; each is built for this call.
    injection.coworkers.JoinLinkQRCodeHelperInjector.injectOrganizationMembershipRepository(instance, provideOrganizationMembershipRepository());
    injection.coworkers.JoinLinkQRCodeHelperInjector.injectOrganizationRepository(instance, provideOrganizationRepository());
  }

  @Override
  public void inject(com.garlelia.android.crew.EntityEventsFetcher instance) {
    // The helper setters and the direct assignments below each call provideOperationQueue and
    // provideCompositeOperationFactory again. Both build new objects on every call, so the values
    // passed to AppFieldInjector and the ones stored in the m-fields are separate instances. The
    // database is the one cached object. NetworkTracker triggers fetchEntityEvents on this
    // fetcher's singleton after each main-stream subscribe reply.
    com.garlelia.android.crew.AppFieldInjector.setDatabase(instance, provideCrewDatabase());
    com.garlelia.android.crew.AppFieldInjector.setEntityOperationFactory(instance, provideCompositeOperationFactory());
    com.garlelia.android.crew.AppFieldInjector.setEntityOperationService(instance, provideOperationQueue());
    instance.mEntityOperationService = provideOperationQueue();
    instance.mEntityOperationFactory = provideCompositeOperationFactory();
  }

  @Override
  public void inject(com.garlelia.android.crew.push.PushActionNotificationReceiver instance) {
    // Four repositories for acting on push notifications: conversations, calendar items, tasks and
    // messages. Each is new, but each is backed by the cached DAOs.
    instance.mConversationRepository = provideConversationRepository();
    instance.mCalendarItemRepository = provideCalendarItemRepository();
    instance.taskRepository = provideTaskRepository();
    instance.messageRepository = provideMessageRepository();
  }

  @Override
  public void inject(com.garlelia.android.crew.ui.popupmedia.PopupMediaPlaybackController instance) {
    // The playback controller's message source is bound through PopupMediaPlaybackBinder, not
    // assigned as a field.
    com.garlelia.android.crew.ui.popupmedia.PopupMediaPlaybackBinder.bindMessageSource(instance, provideMessageRepository());
  }

  @Override
  public void inject(com.garlelia.android.crew.ui.schedule.ShiftAssigneeDetailActivity instance) {
    instance.calendarItemRepository = provideCalendarItemRepository();
  }

  @Override
  public void inject(app.coworkers.OrganizationMembersPresenter instance) {
    // The presenter holds both the composite membership repository and the plain
    // OrganizationMembershipRepository. They are separate objects reading the same cached
    // membership DAO.
    instance.compositeOrganizationMembershipRepository = provideCompositeMembershipRepository();
    instance.userRepository = provideUserRepository();
    instance.organizationMembershipRepository = provideOrganizationMembershipRepository();
  }

  @Override
  public void inject(app.invite.InviteByPhoneController instance) {
    // The controller's repository is a RepositoryContainer, its invite repository an
    // OrganizationRepository, and its contacts repository an OrganizationMembershipRepository, all
    // set through InviteByPhoneMembersInjector.
    app.invite.InviteByPhoneMembersInjector.setRepository(instance, provideRepositoryContainer());
    app.invite.InviteByPhoneMembersInjector.setInviteRepository(instance, provideOrganizationRepository());
    app.invite.InviteByPhoneMembersInjector.setContactsRepository(instance, provideOrganizationMembershipRepository());
  }

  @Override
  public void inject(io.crew.android.goldstar.ConversationOpener instance) {
    // The settings store handed to ConversationOpener is a RepositoryContainer. Building it also
    // builds about twenty repositories and webservices for this one field.
    io.crew.android.goldstar.GoldStarFieldSetters.injectConversationRepository(instance, provideConversationRepository());
    io.crew.android.goldstar.GoldStarFieldSetters.injectUserRepository(instance, provideUserRepository());
    io.crew.android.goldstar.GoldStarFieldSetters.injectConversationMembershipsRepository(instance, provideMembershipDataSource());
    io.crew.android.goldstar.GoldStarFieldSetters.injectOrganizationRepository(instance, provideOrganizationRepository());
    io.crew.android.goldstar.GoldStarFieldSetters.injectSettingsStore(instance, provideRepositoryContainer());
  }

  @Override
  public void inject(app.leaderboard.GoldStarLeaderboard instance) {
    // usersCache is the cached user store, so the leaderboard reads the same user cache as other
    // screens.
    instance.compositeOrganizationMembershipRepository = provideCompositeMembershipRepository();
    instance.usersCache = provideObservableStore2();
  }

  @Override
  public void inject(addon.settings.AddOnModel instance) {
    instance.organizationAddOnRepository = provideOrganizationAddOnRepository();
  }

  @Override
  public void inject(app.addons.SchedulePhotoPagerModel instance) {
    app.addons.ProviderBinder.bindScheduleRepository(instance, provideScheduleRepository());
  }

  @Override
  public app.di2.ResolveReportedContentInjector.ResolveReportedContentInjectorBuilder resolveReportedContentBuilder() {
    // Returns a new builder. Both the user id and the activity must be set before build().
    return new ResolveReportedContentInjectorResolveReportedContentInjectorBuilder();
  }

  private final class ResolveReportedContentInjectorResolveReportedContentInjectorBuilder implements app.di2.ResolveReportedContentInjector.ResolveReportedContentInjectorBuilder {
    private String userId;
    private com.garlelia.android.crew.ui.reconciliation.ResolveReportedContentActivity activity;

    @Override
    public app.di2.ResolveReportedContentInjector.ResolveReportedContentInjectorBuilder setUserId(String userId) {
      this.userId = Preconditions.checkNotNull(userId);
      return this;
    }

    @Override
    public app.di2.ResolveReportedContentInjector.ResolveReportedContentInjectorBuilder setActivity(com.garlelia.android.crew.ui.reconciliation.ResolveReportedContentActivity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public app.di2.ResolveReportedContentInjector build() {
      // Both values are required. Their order of setting does not matter, since build() only
      // checks that neither is null.
      Preconditions.checkBuilderRequirement(userId, String.class);
      Preconditions.checkBuilderRequirement(activity, com.garlelia.android.crew.ui.reconciliation.ResolveReportedContentActivity.class);
      return new ResolveReportedContentInjectorImpl(userId, activity);
    }
  }

  /**
   * Holds the reporting user's id and the activity. The private provide methods below build the
   * activity's view model and list adapter from them.
   */
  private final class ResolveReportedContentInjectorImpl implements app.di2.ResolveReportedContentInjector {
    private final String userId;
    private final com.garlelia.android.crew.ui.reconciliation.ResolveReportedContentActivity activity;

    private ResolveReportedContentInjectorImpl(String userId, com.garlelia.android.crew.ui.reconciliation.ResolveReportedContentActivity activity) {
      this.userId = userId;
      this.activity = activity;
    }

    @Override
    public void injectResolveReportedContent(com.garlelia.android.crew.ui.reconciliation.ResolveReportedContentActivity instance) {
      // Each of the three provide calls builds its own objects. The logger handed to the activity
      // and the one inside the adapter come from separate provideLogger calls. The adapter's
      // playback controller is also built only for that adapter.
      instance.logger = provideLogger();
      instance.viewModel = provideResolveReportedContentViewModel();
      instance.listAdapter = provideReportedContentAdapter();
    }

    @Override
    public void injectUpdate(app.addons.MessageListPresenter instance) {
      // The binders set seven values, and the direct assignments after them set five fields again
      // from fresh provide calls. The repositories assigned directly are therefore separate
      // instances from the ones given to FieldBinders. Only the user cache is the same object both
      // times, because it is cached.
      app.addons.FieldBinders.bindDocumentRepository(instance, provideDocumentRepository());
      app.addons.FieldBinders.bindAddOnRepository(instance, provideAddOnCache());
      app.addons.FieldBinders.bindCardRepository(instance, provideCardRepository());
      app.addons.FieldBinders.bindPermissionFactory(instance, provideRepositoryContainer());
      app.addons.FieldBinders.bindUsersCache(instance, provideObservableStore2());
      app.addons.FieldBinders.bindWeeklyShiftSummaryRepository(instance, provideShiftRepository());
      app.addons.FieldBinders.bindMessageRepository(instance, provideMessageRepository());
      instance.mPermissionFactory = provideRepositoryContainer();
      instance.mWeeklyShiftSummaryRepository = provideShiftRepository();
      instance.mUsersCache = provideObservableStore2();
      instance.mAddOnRepository = provideAddOnCache();
      instance.mCardRepository = provideCardRepository();
    }

    @Override
    public void injectMessage(com.garlelia.android.crew.ui.message.MessageViewHolder instance) {

    }

    private com.garlelia.android.crew.ui.popupmedia.AudioVisualizerController provideAudioVisualizerController() {
      // The visualizer is built from the resolve-reported-content module and the activity, and is
      // used only inside the playback controller below.
      return app.di2.ProvideAudioVisualizerFactory.provide(GarleLiaComponent.this.resolveReportedContentModule, this.activity);
    }

    private com.garlelia.android.crew.ui.popupmedia.PopupMediaPlaybackController providePopupMediaPlaybackController() {
      // The playback controller takes the reporting user's id, a new audio visualizer and a new
      // AssetsNetworkApi.
      return app.di2.PopupMediaPlaybackProvider.provide(GarleLiaComponent.this.resolveReportedContentModule, this.userId, provideAudioVisualizerController(), provideAssetsNetworkApi());
    }

    private app.reconciliation.ReportedContentAdapter provideReportedContentAdapter() {
      // The adapter gets its own logger, the activity, a playback controller built just for it,
      // and another AssetsNetworkApi, separate from the one inside that controller.
      return new app.reconciliation.ReportedContentAdapter(provideLogger(), this.activity, providePopupMediaPlaybackController(), provideAssetsNetworkApi());
    }

    private androidx.lifecycle.LifecycleOwner provideLifecycleOwner() {
      // The lifecycle owner is derived from the activity by the resolve-reported-content module;
      // only the view model below receives it.
      return app.di2.ResolveReportedContentLifecycleProvider.provide(GarleLiaComponent.this.resolveReportedContentModule, this.activity);
    }

    private com.garlelia.android.crew.ui.reconciliation.ResolveReportedContentViewModel provideResolveReportedContentViewModel() {
      // Built anew each time injectResolveReportedContent runs. It is the only place in this
      // component that hands ProcessingExceptionsRepository to a consumer.
      return new com.garlelia.android.crew.ui.reconciliation.ResolveReportedContentViewModel(provideGson(), provideProcessingExceptionsRepository(), provideUserRepository(), provideLogger(), provideClock(), provideConnectedUserCache(), provideLifecycleOwner());
    }

  }

  @Override
  public app.di2.OrgsDropdownInjector.OrgsDropdownInjectorBuilder orgsDropdownComponentBuilder() {
    // Returns a new builder. Its setter is named lifecycleOwner but takes the OrgsDropdownActivity
    // itself.
    return new OrgsDropdownInjectorOrgsDropdownInjectorBuilder();
  }

  private final class OrgsDropdownInjectorOrgsDropdownInjectorBuilder implements app.di2.OrgsDropdownInjector.OrgsDropdownInjectorBuilder {
    private com.garlelia.android.crew.ui.home.OrgsDropdownActivity activity;

    @Override
    public app.di2.OrgsDropdownInjector.OrgsDropdownInjectorBuilder lifecycleOwner(com.garlelia.android.crew.ui.home.OrgsDropdownActivity activity) {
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
    public void inject(com.garlelia.android.crew.ui.home.OrgsDropdownActivity instance) {
      // crewApplication is the app's Application subclass from provideApplication, not the plain
      // android.app.Application used by the Hilt view models.
      instance.crewApplication = provideApplication();
      instance.viewModel = provideOrgsDropdownViewModel();
      instance.tracker = provideClientEventTracker();
    }

    private androidx.lifecycle.LifecycleOwner provideLifecycleOwner() {
      // Uses the activity module's ActivityLifecycleProvider, the same one
      // TimeOffListComponentImpl uses for its scoped activity.
      return app.di2.ActivityLifecycleProvider.provide(GarleLiaComponent.this.appCompatActivityModule, this.activity);
    }

    private com.garlelia.android.crew.ui.home.OrgsDropdownViewModel provideOrgsDropdownViewModel() {
      // The view model is built anew on each injection, taking the activity's lifecycle owner
      // along with a fresh RepositoryContainer and AppConfigRepository.
      return new com.garlelia.android.crew.ui.home.OrgsDropdownViewModel(provideResources(), provideOrganizationRepository(), provideAppConfig2(), provideLogger(), provideLifecycleOwner(), provideCompositeMembershipRepository(), provideRepositoryContainer(), provideAppConfigRepository());
    }

  }

  @Override
  public app.di2.MessageListComponent.Builder messageListBuilder() {
    // Returns a new builder. The built component holds an AppCompatActivity, and is also the
    // parent that builds recipient-OTC and message-detail components.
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
    public void inject(com.garlelia.android.crew.ui.message.MessageViewHolder instance) {

    }

    @Override
    public void inject(com.garlelia.android.crew.ui.message.MessageListActivityController instance) {
      // Each of the nineteen helper setters gets its own provide call. The three direct
      // assignments after them call provideObservableStore2, provideGroupRepository and
      // provideConversationRepository again. The user store is cached, so it is the same object,
      // but the group and conversation repositories assigned directly are new instances separate
      // from the ones the helpers received.
      com.garlelia.android.crew.ui.message.MessageListControllerInjector.setAppConfigRepository(instance, provideAppConfigRepository());
      com.garlelia.android.crew.ui.message.MessageListControllerInjector.setAppConfig2(instance, provideAppConfig2());
      com.garlelia.android.crew.ui.message.MessageListControllerInjector.setConversationCreateRepository(instance, provideConversationCreateRepository());
      com.garlelia.android.crew.ui.message.MessageListControllerInjector.setConversationRepository(instance, provideConversationRepository());
      com.garlelia.android.crew.ui.message.MessageListControllerInjector.setMembershipDataSource(instance, provideMembershipDataSource());
      com.garlelia.android.crew.ui.message.MessageListControllerInjector.setEnterpriseAccountRepository(instance, provideEnterpriseAccountRepository());
      com.garlelia.android.crew.ui.message.MessageListControllerInjector.setMembershipRepository(instance, provideMembershipRepository());
      com.garlelia.android.crew.ui.message.MessageListControllerInjector.setOrganizationMembershipRepository(instance, provideOrganizationMembershipRepository());
      com.garlelia.android.crew.ui.message.MessageListControllerInjector.setOrganizationRepository(instance, provideOrganizationRepository());
      com.garlelia.android.crew.ui.message.MessageListControllerInjector.setPermissionFactory(instance, provideRepositoryContainer());
      com.garlelia.android.crew.ui.message.MessageListControllerInjector.setInjectedReadReceiptManager(instance, provideReadReceiptManager());
      com.garlelia.android.crew.ui.message.MessageListControllerInjector.setTaskRepository(instance, provideTaskRepository());
      com.garlelia.android.crew.ui.message.MessageListControllerInjector.setUserRepository(instance, provideUserRepository());
      com.garlelia.android.crew.ui.message.MessageListControllerInjector.setMessageRepository(instance, provideMessageRepository());
      com.garlelia.android.crew.ui.message.MessageListControllerInjector.setOrganizationAddOnRepository(instance, provideOrganizationAddOnRepository());
      com.garlelia.android.crew.ui.message.MessageListControllerInjector.setOrganizationsCache(instance, provideObservableStore());
      com.garlelia.android.crew.ui.message.MessageListControllerInjector.setRepositoryContainer(instance, provideRepositoryContainer());
      com.garlelia.android.crew.ui.message.MessageListControllerInjector.setReadReceiptRepository(instance, provideReadReceiptRepository());
      com.garlelia.android.crew.ui.message.MessageListControllerInjector.setUserCache(instance, provideObservableStore2());
      instance.userStore = provideObservableStore2();
      instance.groupRepository = provideGroupRepository();
      instance.mConversationRepository = provideConversationRepository();
    }

    @Override
    public void inject(com.garlelia.android.crew.ui.message.MessageListActivity instance) {
      // MessageListActivity's fields set here include both setMemberCache and setUserCache. Both
      // receive the one cached user store.
      com.garlelia.android.crew.ui.message.MessageListActivityFieldInjector.setCardRepository(instance, provideCardRepository());
      com.garlelia.android.crew.ui.message.MessageListActivityFieldInjector.setAppConfig(instance, provideAppConfig2());
      com.garlelia.android.crew.ui.message.MessageListActivityFieldInjector.setConversationRepository(instance, provideConversationRepository());
      com.garlelia.android.crew.ui.message.MessageListActivityFieldInjector.setConversationMembershipRepository(instance, provideMembershipDataSource());
      com.garlelia.android.crew.ui.message.MessageListActivityFieldInjector.setEnterpriseAccountRepository(instance, provideEnterpriseAccountRepository());
      com.garlelia.android.crew.ui.message.MessageListActivityFieldInjector.setEventTracker(instance, provideClientEventTracker());
      com.garlelia.android.crew.ui.message.MessageListActivityFieldInjector.setGroupRepository(instance, provideGroupRepository());
      com.garlelia.android.crew.ui.message.MessageListActivityFieldInjector.setMemberCache(instance, provideObservableStore2());
      com.garlelia.android.crew.ui.message.MessageListActivityFieldInjector.setOrganizationRepository(instance, provideOrganizationRepository());
      com.garlelia.android.crew.ui.message.MessageListActivityFieldInjector.setOrganizationsCache(instance, provideObservableStore());
      com.garlelia.android.crew.ui.message.MessageListActivityFieldInjector.setUserCache(instance, provideObservableStore2());
    }

    @Override
    public void inject(app.chat.composer.MessageComposeVariationController instance) {
      // Both caches are the component-wide cached stores. The enterprise repository and the
      // RepositoryContainer are new for this call.
      instance.userCache = provideObservableStore2();
      instance.mOrganizationsCache = provideObservableStore();
      instance.enterpriseAccountRepository = provideEnterpriseAccountRepository();
      instance.repositoryContainer = provideRepositoryContainer();
    }

    @Override
    public app.di2.RecipientOtcInjector.RecipientOtcInjectorBuilder recipientOtcBuilder() {
      // Returns a new builder nested in this message list component. The OTC component it builds
      // reaches both this component and the outer GarleLiaComponent.
      return new MessageListComponentImplRecipientOtcInjectorRecipientOtcInjectorBuilder();
    }

    private final class MessageListComponentImplRecipientOtcInjectorRecipientOtcInjectorBuilder implements app.di2.RecipientOtcInjector.RecipientOtcInjectorBuilder {
      private String subtitle;
      private app.crew.model.EntityReference settings;
      private String title;
      private androidx.lifecycle.LifecycleOwner lifecycleOwner;
      private com.garlelia.android.crew.objects.UserTip userTip;
      private com.garlelia.android.crew.ui.common.BaseCrewActivity activity;

      @Override
      public app.di2.RecipientOtcInjector.RecipientOtcInjectorBuilder setSubtitle(String subtitle) {
        this.subtitle = Preconditions.checkNotNull(subtitle);
        return this;
      }

      @Override
      public app.di2.RecipientOtcInjector.RecipientOtcInjectorBuilder setSettings(app.crew.model.EntityReference settings) {
        this.settings = Preconditions.checkNotNull(settings);
        return this;
      }

      @Override
      public app.di2.RecipientOtcInjector.RecipientOtcInjectorBuilder setTitle(String title) {
        this.title = Preconditions.checkNotNull(title);
        return this;
      }

      @Override
      public app.di2.RecipientOtcInjector.RecipientOtcInjectorBuilder setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = Preconditions.checkNotNull(lifecycleOwner);
        return this;
      }

      @Override
      public app.di2.RecipientOtcInjector.RecipientOtcInjectorBuilder setUserTip(com.garlelia.android.crew.objects.UserTip userTip) {
        this.userTip = Preconditions.checkNotNull(userTip);
        return this;
      }

      @Override
      public app.di2.RecipientOtcInjector.RecipientOtcInjectorBuilder setActivity(com.garlelia.android.crew.ui.common.BaseCrewActivity activity) {
        this.activity = Preconditions.checkNotNull(activity);
        return this;
      }

      @Override
      public app.di2.RecipientOtcInjector build() {
        // All six values are required, and build() checks them in the order listed. The first
        // unset one is named in the IllegalStateException.
        Preconditions.checkBuilderRequirement(subtitle, String.class);
        Preconditions.checkBuilderRequirement(settings, app.crew.model.EntityReference.class);
        Preconditions.checkBuilderRequirement(title, String.class);
        Preconditions.checkBuilderRequirement(lifecycleOwner, androidx.lifecycle.LifecycleOwner.class);
        Preconditions.checkBuilderRequirement(userTip, com.garlelia.android.crew.objects.UserTip.class);
        Preconditions.checkBuilderRequirement(activity, com.garlelia.android.crew.ui.common.BaseCrewActivity.class);
        return new MessageListComponentImplRecipientOtcInjectorImpl(subtitle, settings, title, lifecycleOwner, userTip, activity);
      }
    }

    private final class MessageListComponentImplRecipientOtcInjectorImpl implements app.di2.RecipientOtcInjector {
      private final String subtitle;
      private final app.crew.model.EntityReference settings;
      private final String title;
      private final androidx.lifecycle.LifecycleOwner lifecycleOwner;
      private final com.garlelia.android.crew.objects.UserTip userTip;
      private final com.garlelia.android.crew.ui.common.BaseCrewActivity activity;

      private MessageListComponentImplRecipientOtcInjectorImpl(String subtitle, app.crew.model.EntityReference settings, String title, androidx.lifecycle.LifecycleOwner lifecycleOwner, com.garlelia.android.crew.objects.UserTip userTip, com.garlelia.android.crew.ui.common.BaseCrewActivity activity) {
        this.subtitle = subtitle;
        this.settings = settings;
        this.title = title;
        this.lifecycleOwner = lifecycleOwner;
        this.userTip = userTip;
        this.activity = activity;
      }

      @Override
      public void injectRecipientOtc(com.garlelia.android.crew.ui.message.RecipientOTCView instance) {
        // The view receives the activity, lifecycle owner and user tip exactly as bound in the
        // builder. The logger is obtained fresh from the outer component.
        com.garlelia.android.crew.ui.message.RecipientOTCViewInjector.setActivity(instance, this.activity);
        com.garlelia.android.crew.ui.message.RecipientOTCViewInjector.setLifecycleOwner(instance, this.lifecycleOwner);
        com.garlelia.android.crew.ui.message.RecipientOTCViewInjector.setLogger(instance, provideLogger());
        com.garlelia.android.crew.ui.message.RecipientOTCViewInjector.setUserTip(instance, this.userTip);
      }

    }

    @Override
    public app.di2.MessageDetailComponent.Builder messageDetailBuilder() {
      // Returns a new builder for one message's details. Each built component keeps at most one
      // view model of each kind, through the lazily filled fields below.
      return new MessageListComponentImplMessageDetailComponentBuilder();
    }

    private final class MessageListComponentImplMessageDetailComponentBuilder implements app.di2.MessageDetailComponent.Builder {
      private androidx.lifecycle.LifecycleOwner lifecycleOwner;
      private permissions.PermissionRequester permissionRequester;
      private app.crew.model.EntityReference entityReference;
      private String userId;
      private String messageId;
      private boolean selfMessage;
      private String messageListId;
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
        // checkNotNull boxes the boolean, so it never throws here. A primitive field has no unset
        // state: if this setter is never called, the flag stays false and build()'s check of it
        // still passes.
        this.selfMessage = Preconditions.checkNotNull(selfMessage);
        return this;
      }

      @Override
      public app.di2.MessageDetailComponent.Builder id(String messageListId) {
        this.messageListId = Preconditions.checkNotNull(messageListId);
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
        Preconditions.checkBuilderRequirement(messageListId, String.class);
        Preconditions.checkBuilderRequirement(messageActionListener, app.message.reactions.MessageActionListener.class);
        Preconditions.checkBuilderRequirement(mode, com.garlelia.android.crew.ui.messagedetails.MessageDetailMode.class);
        return new MessageListComponentImplMessageDetailComponentImpl(lifecycleOwner, permissionRequester, entityReference, userId, messageId, selfMessage, messageListId, messageActionListener, mode);
      }
    }

    private final class MessageListComponentImplMessageDetailComponentImpl implements app.di2.MessageDetailComponent {
      private final androidx.lifecycle.LifecycleOwner lifecycleOwner;
      private final permissions.PermissionRequester permissionRequester;
      private final app.crew.model.EntityReference entityReference;
      private final String userId;
      private final String messageId;
      private final boolean selfMessage;
      private final String messageListId;
      private final app.message.reactions.MessageActionListener messageActionListener;
      private final com.garlelia.android.crew.ui.messagedetails.MessageDetailMode mode;

      private MessageListComponentImplMessageDetailComponentImpl(androidx.lifecycle.LifecycleOwner lifecycleOwner, permissions.PermissionRequester permissionRequester, app.crew.model.EntityReference entityReference, String userId, String messageId, boolean selfMessage, String messageListId, app.message.reactions.MessageActionListener messageActionListener, com.garlelia.android.crew.ui.messagedetails.MessageDetailMode mode) {
        this.lifecycleOwner = lifecycleOwner;
        this.permissionRequester = permissionRequester;
        this.entityReference = entityReference;
        this.userId = userId;
        this.messageId = messageId;
        this.selfMessage = selfMessage;
        this.messageListId = messageListId;
        this.messageActionListener = messageActionListener;
        this.mode = mode;
      }

      @Override
      public void inject(com.garlelia.android.crew.ui.messagedetails.MessageDetailContentView instance) {
        // refreshContent runs after the three setters, so whatever it reads from the view is
        // already in place. The view model is the one shared with the reactions and action views
        // injected by this same component.
        app.message.reactions.MessageDetailContentViewInjector.setLifecycleOwner(instance, this.lifecycleOwner);
        app.message.reactions.MessageDetailContentViewInjector.setLogger(instance, provideLogger());
        app.message.reactions.MessageDetailContentViewInjector.setViewModel(instance, provideMessageDetailViewModel());
        app.message.reactions.MessageDetailContentViewInjector.refreshContent(instance);
      }

      @Override
      public void inject(com.garlelia.android.crew.ui.messagedetails.MessageDetailMoreTabPagerLayout instance) {
        // The pager gets the mode from the builder and the more-details view model. That view
        // model is shared with MessageDetailMoreView, since both calls go through the same cached
        // field.
        app.message.reactions.MessageDetailMoreTabPagerLayoutInjector.setLifecycleOwner(instance, this.lifecycleOwner);
        app.message.reactions.MessageDetailMoreTabPagerLayoutInjector.setMode(instance, this.mode);
        app.message.reactions.MessageDetailMoreTabPagerLayoutInjector.setViewModel(instance, provideMessageDetailMoreDetailsViewModel());
      }

      @Override
      public void inject(com.garlelia.android.crew.ui.messagedetails.MessageDetailReactionsView instance) {
        // The reactions view shares the detail view model with the content and action views.
        // AppConfigRepository is built new for it.
        app.message.reactions.MessageDetailReactionsViewInjector.setAppConfigRepository(instance, provideAppConfigRepository());
        app.message.reactions.MessageDetailReactionsViewInjector.setViewModel(instance, provideMessageDetailViewModel());
      }

      @Override
      public void inject(com.garlelia.android.crew.ui.messagedetails.MessageDetailMoreView instance) {
        app.message.reactions.MessageDetailMoreViewInjector.setLifecycleOwner(instance, this.lifecycleOwner);
        app.message.reactions.MessageDetailMoreViewInjector.setViewModel(instance, provideMessageDetailMoreDetailsViewModel());
      }

      @Override
      public void inject(com.garlelia.android.crew.ui.messagedetails.MessageActionView instance) {
        app.message.reactions.MessageActionViewInjector.setViewModel(instance, provideMessageDetailViewModel());
      }

      // One view model per details view (the content, its reactions and actions share it), as a scoped binding keeps it.
      private com.garlelia.android.crew.ui.messagedetails.MessageDetailViewModel messageDetailViewModel;

      /**
       * The first call builds the view model and stores it, and later calls return it. The null
       * check has no lock, so the sharing holds for calls made on one thread.
       * MaxTextureSize.create() runs once, when the model is built.
       */
      private com.garlelia.android.crew.ui.messagedetails.MessageDetailViewModel provideMessageDetailViewModel() {
        if (messageDetailViewModel == null) messageDetailViewModel = new com.garlelia.android.crew.ui.messagedetails.MessageDetailViewModel(provideMessageRepository(), provideIncidentsRepository(), provideUserRelationshipLiveData(), this.permissionRequester, app.image.MaxTextureSize.create(), this.messageActionListener, provideOrganizationMembershipRepository(), provideCompositeMembershipRepository(), provideClientEventTracker(), this.lifecycleOwner, this.userId, this.messageListId, this.messageId, this.selfMessage, provideObservableStore2(), provideObservableStore(), provideConversationRepository(), provideUserRepository(), provideRepositoryContainer(), provideAppConfigRepository());
        return messageDetailViewModel;
      }

      private app.image.ImageUrlBuilder provideImageUrlBuilder() {
        // Builds a new URL builder on each call, from the server URL that the core module derives
        // from the app config and from the one cached OkHttp client.
        return new app.image.ImageUrlBuilder(app.di2.ProvideServerUrlFactory.provide(GarleLiaComponent.this.coreAppModule, provideAppConfig2()), provideOkHttpClient());
      }

      /**
       * The more-details view model, filled on first request and kept for the life of this detail
       * component.
       */
      private com.garlelia.android.crew.ui.messagedetails.MessageDetailMoreDetailsViewModel messageDetailMoreDetailsViewModel;

      private com.garlelia.android.crew.ui.messagedetails.MessageDetailMoreDetailsViewModel provideMessageDetailMoreDetailsViewModel() {
        // Returns the kept model if there is one. Otherwise it builds one from fourteen
        // dependencies, refreshes it once through ViewModelRefresher, stores it and returns it.
        // Later calls skip the refresh, so the model is refreshed only when it is first built.
        if (messageDetailMoreDetailsViewModel != null) return messageDetailMoreDetailsViewModel;
        messageDetailMoreDetailsViewModel = app.message.reactions.MessageDetailMoreDetailsViewModelFactory.provide(provideReadReceiptRepository(), provideMessageRepository(), provideMessageReactionHistoryRepository(), provideCompositeMembershipDataSource(), provideConversationRepository(), provideOkHttpClient(), provideImageUrlBuilder(), this.lifecycleOwner, this.userId, this.messageId, this.messageListId, provideObservableStore2(), this.mode, provideContext());
        app.message.reactions.ViewModelRefresher.refresh(messageDetailMoreDetailsViewModel);
        return messageDetailMoreDetailsViewModel;
      }

    }

    @Override
    public androidx.appcompat.app.AppCompatActivity activity() {
      // Returns the activity bound by the builder. Nested components and the message list screens
      // get it from here.
      return this.activity;
    }

    @Override
    public android.content.Context context() {
      // The context comes from the outer component's Application, not from the bound activity.
      return provideContext();
    }

    @Override
    public androidx.loader.app.LoaderManager loaderManager() {
      return provideLoaderManager();
    }

    private androidx.loader.app.LoaderManager provideLoaderManager() {
      // The loader manager is derived from the activity on every call, so repeated loaderManager()
      // calls each ask the activity module again.
      return app.di2.LoaderManagerProvider.provide(GarleLiaComponent.this.appCompatActivityModule, this.activity);
    }

  }

  @Override
  public void inject(com.garlelia.android.crew.ui.profile.PersonalSettingsActivity instance) {
    // PersonalSettingsActivity gets only an AppConfigRepository, built on the app-config
    // webservice.
    app.notifsettings.PersonalSettingsActivityInjector.injectAppConfigRepository(instance, provideAppConfigRepository());
  }

  @Override
  public void inject(app.location3.LocationManager instance) {
    // LocationManager gets the cached location DAO directly, not a repository over it.
    instance.locationDao = provideLocationDao();
  }

  @Override
  public void inject(app.onboarding2.OnboardingPresenter instance) {
    // The onboarding presenter's LoginRepository takes a new PersistenceCompat and a login
    // webservice built on the cached Retrofit.
    instance.loginRepository = provideLoginRepository();
  }

  @Override
  public void inject(app.addons.AddOnTracker instance) {
    app.addons.ItemBindings.setAddOnRepository(instance, provideAddOnCache());
    app.addons.ItemBindings.setOrganizationAddOnRepository(instance, provideOrganizationAddOnRepository());
  }

  @Override
  public app.di2.CalendarItemEditComponent.Builder getCrewScopeBuilder() {
    // Returns a builder that needs a scope id and a CrewScope. The component it builds is the
    // parent for job-experience, location, profile and gold-star-picker components, which all read
    // those two values.
    return new CalendarItemEditComponentBuilder();
  }

  private final class CalendarItemEditComponentBuilder implements app.di2.CalendarItemEditComponent.Builder {
    private String scopeId;
    private app.scope.CrewScope crewScope;

    @Override
    public app.di2.CalendarItemEditComponent.Builder setScopeId(String scopeId) {
      this.scopeId = Preconditions.checkNotNull(scopeId);
      return this;
    }

    @Override
    public app.di2.CalendarItemEditComponent.Builder setScope(app.scope.CrewScope crewScope) {
      this.crewScope = Preconditions.checkNotNull(crewScope);
      return this;
    }

    @Override
    public app.di2.CalendarItemEditComponent build() {
      // Both values are required. The nested components read scopeId as the account or user id and
      // crewScope as the current scope.
      Preconditions.checkBuilderRequirement(scopeId, String.class);
      Preconditions.checkBuilderRequirement(crewScope, app.scope.CrewScope.class);
      return new CalendarItemEditComponentImpl(scopeId, crewScope);
    }
  }

  private final class CalendarItemEditComponentImpl implements app.di2.CalendarItemEditComponent {
    private final String scopeId;
    private final app.scope.CrewScope crewScope;

    private CalendarItemEditComponentImpl(String scopeId, app.scope.CrewScope crewScope) {
      this.scopeId = scopeId;
      this.crewScope = crewScope;
    }

    @Override
    public void inject(com.garlelia.android.crew.ui.calendaritem.edit.EditCalendarItemPresenter instance) {
      // The edit presenter gets four cached DAOs directly, not repositories: calendar items,
      // organizations, memberships and recurrence schedules.
      com.garlelia.android.crew.ui.calendaritem.edit.EditCalendarItemFragmentMembersInjector.injectCalendarItemDao(instance, provideCalendarItemDao());
      com.garlelia.android.crew.ui.calendaritem.edit.EditCalendarItemFragmentMembersInjector.injectOrganizationDao(instance, provideOrganizationDao());
      com.garlelia.android.crew.ui.calendaritem.edit.EditCalendarItemFragmentMembersInjector.injectOrganizationMembershipDao(instance, provideMembershipDao());
      com.garlelia.android.crew.ui.calendaritem.edit.EditCalendarItemFragmentMembersInjector.injectRecurrenceScheduleDao(instance, provideRecurrenceScheduleDao());
    }

    @Override
    public injection.jobexperience.JobExperienceComponentBuilderHolder.Builder jobExperienceComponent() {
      // Returns a new builder. All four values are required, and the built component keeps a
      // JobExperienceModule of its own.
      return new CalendarItemEditComponentImplJobExperienceComponentBuilderHolderBuilder();
    }

    private final class CalendarItemEditComponentImplJobExperienceComponentBuilderHolderBuilder implements injection.jobexperience.JobExperienceComponentBuilderHolder.Builder {
      private androidx.lifecycle.MutableLiveData<profileedit.EditJobResult> viewModelState;
      private androidx.lifecycle.MutableLiveData<app.profile.state.UserAction> viewState;
      private androidx.fragment.app.Fragment fragment;
      private androidx.lifecycle.LifecycleOwner lifecycleOwner;

      @Override
      public injection.jobexperience.JobExperienceComponentBuilderHolder.Builder withResults(androidx.lifecycle.MutableLiveData<profileedit.EditJobResult> viewModelState) {
        this.viewModelState = Preconditions.checkNotNull(viewModelState);
        return this;
      }

      @Override
      public injection.jobexperience.JobExperienceComponentBuilderHolder.Builder withState(androidx.lifecycle.MutableLiveData<app.profile.state.UserAction> viewState) {
        this.viewState = Preconditions.checkNotNull(viewState);
        return this;
      }

      @Override
      public injection.jobexperience.JobExperienceComponentBuilderHolder.Builder initWith(androidx.fragment.app.Fragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
        return this;
      }

      @Override
      public injection.jobexperience.JobExperienceComponentBuilderHolder.Builder withLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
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

    /**
     * Holds the two live-data objects, the fragment and the lifecycle owner passed in. The module
     * field is created once per component.
     */
    private final class CalendarItemEditComponentImplJobExperienceComponentBuilderHolderImpl implements injection.jobexperience.JobExperienceComponentBuilderHolder {
      private final androidx.lifecycle.MutableLiveData<profileedit.EditJobResult> viewModelState;
      private final androidx.lifecycle.MutableLiveData<app.profile.state.UserAction> viewState;
      private final androidx.fragment.app.Fragment fragment;
      private final androidx.lifecycle.LifecycleOwner lifecycleOwner;
      private final injection.jobexperience.JobExperienceModule jobExperienceModule = new injection.jobexperience.JobExperienceModule();

      private CalendarItemEditComponentImplJobExperienceComponentBuilderHolderImpl(androidx.lifecycle.MutableLiveData<profileedit.EditJobResult> viewModelState, androidx.lifecycle.MutableLiveData<app.profile.state.UserAction> viewState, androidx.fragment.app.Fragment fragment, androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        this.viewModelState = viewModelState;
        this.viewState = viewState;
        this.fragment = fragment;
        this.lifecycleOwner = lifecycleOwner;
      }

      @Override
      public void inject(com.garlelia.android.crew.profile.jobexperience.JobExperienceFragment instance) {
        // The fragment's view model comes through JobExperienceViewModelProvider with a factory
        // that can build only JobExperienceViewModel.
        instance.viewModel = provideJobExperienceViewModel();
      }

      private android.os.Bundle provideBundle() {
        // Reads the intent extras through the module on every call. A fresh Bundle lookup happens
        // each time the view model's inputs are computed.
        return this.jobExperienceModule.getIntentExtras(this.fragment);
      }

      private profileedit.EditJobExperienceData provideEditJobExperienceData() {
        // Parses the job-experience data from the extras with Gson on every call; nothing is
        // cached between calls.
        return this.jobExperienceModule.parseJobExperience(provideBundle(), provideGson());
      }

      private com.garlelia.android.crew.profile.jobexperience.JobExperienceViewModel newJobExperienceViewModel() {
        // provideEditJobExperienceData runs twice here: once to compute the active flag passed to
        // isActive, and once for the data argument. The view model therefore gets two separately
        // parsed copies. scopeId and crewScope come from the enclosing calendar-item-edit
        // component.
        return new com.garlelia.android.crew.profile.jobexperience.JobExperienceViewModel(this.viewState, this.viewModelState, injection.jobexperience.SessionProvider.provide(this.jobExperienceModule), injection.jobexperience.JobExperienceArgumentsProvider.provide(this.jobExperienceModule, provideBundle()), this.jobExperienceModule.isActive(provideEditJobExperienceData()), provideEditJobExperienceData(), provideProfileRepository(), provideUserRepository(), provideOrganizationRepository(), provideContext(), provideOrganizationMembershipRepository(), CalendarItemEditComponentImpl.this.scopeId, CalendarItemEditComponentImpl.this.crewScope, provideClientEventTracker());
      }

      private java.util.Map<Class<? extends androidx.lifecycle.ViewModel>, javax.inject.Provider<androidx.lifecycle.ViewModel>> provideViewModelProviders() {
        // The map is immutable and holds one entry. Asking the factory for any other ViewModel
        // class finds no provider in it. The lambda defers construction until the factory asks.
        return java.util.Collections.<Class<? extends androidx.lifecycle.ViewModel>, javax.inject.Provider<androidx.lifecycle.ViewModel>>singletonMap(com.garlelia.android.crew.profile.jobexperience.JobExperienceViewModel.class, () -> newJobExperienceViewModel());
      }

      private com.garlelia.android.crew.profile.jobexperience.JobExperienceViewModel provideJobExperienceViewModel() {
        // A new factory wraps the map on every call. JobExperienceViewModelProvider decides, from
        // the fragment, whether a model is built or reused.
        return injection.jobexperience.JobExperienceViewModelProvider.provide(this.jobExperienceModule, this.fragment, new injection.jobexperience.JobExperienceViewModelFactory(provideViewModelProviders()));
      }

    }

    @Override
    public app.location.LocationComponent.Builder getScopeType() {
      // Despite its name, returns a builder for the location-picker component. Each built
      // component has its own PlacesClient and adapter.
      return new CalendarItemEditComponentImplLocationComponentBuilder();
    }

    private final class CalendarItemEditComponentImplLocationComponentBuilder implements app.location.LocationComponent.Builder {
      private android.os.Bundle arguments;
      private androidx.fragment.app.Fragment fragment;
      private androidx.lifecycle.LifecycleOwner lifecycleOwner;
      private androidx.lifecycle.MutableLiveData<places.LocationPickerUserAction> userActionLiveData;
      private androidx.lifecycle.MutableLiveData<app.places.PlaceSearchState> viewModelEventLiveData;

      @Override
      public app.location.LocationComponent.Builder arguments(android.os.Bundle arguments) {
        this.arguments = Preconditions.checkNotNull(arguments);
        return this;
      }

      @Override
      public app.location.LocationComponent.Builder fragment(androidx.fragment.app.Fragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
        return this;
      }

      @Override
      public app.location.LocationComponent.Builder lifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = Preconditions.checkNotNull(lifecycleOwner);
        return this;
      }

      @Override
      public app.location.LocationComponent.Builder userActionLiveData(androidx.lifecycle.MutableLiveData<places.LocationPickerUserAction> userActionLiveData) {
        this.userActionLiveData = Preconditions.checkNotNull(userActionLiveData);
        return this;
      }

      @Override
      public app.location.LocationComponent.Builder viewModelEventLiveData(androidx.lifecycle.MutableLiveData<app.places.PlaceSearchState> viewModelEventLiveData) {
        this.viewModelEventLiveData = Preconditions.checkNotNull(viewModelEventLiveData);
        return this;
      }

      @Override
      public app.location.LocationComponent build() {
        Preconditions.checkBuilderRequirement(arguments, android.os.Bundle.class);
        Preconditions.checkBuilderRequirement(fragment, androidx.fragment.app.Fragment.class);
        Preconditions.checkBuilderRequirement(lifecycleOwner, androidx.lifecycle.LifecycleOwner.class);
        Preconditions.checkBuilderRequirement(userActionLiveData, androidx.lifecycle.MutableLiveData.class);
        Preconditions.checkBuilderRequirement(viewModelEventLiveData, androidx.lifecycle.MutableLiveData.class);
        return new CalendarItemEditComponentImplLocationComponentImpl(arguments, fragment, lifecycleOwner, userActionLiveData, viewModelEventLiveData);
      }
    }

    private final class CalendarItemEditComponentImplLocationComponentImpl implements app.location.LocationComponent {
      private final android.os.Bundle arguments;
      private final androidx.fragment.app.Fragment fragment;
      private final androidx.lifecycle.LifecycleOwner lifecycleOwner;
      private final androidx.lifecycle.MutableLiveData<places.LocationPickerUserAction> userActionLiveData;
      private final androidx.lifecycle.MutableLiveData<app.places.PlaceSearchState> viewModelEventLiveData;
      /**
       * One LocationModule per location component. It makes the places client, the picker helper
       * and both view-model lookups.
       */
      private final app.location.LocationModule locationModule = new app.location.LocationModule();

      /**
       * One PlacesClient per location component, made on first use from the app config and
       * context. The adapter view model and the picker view model share it.
       */
      private final Provider<com.google.android.libraries.places.api.net.PlacesClient> placesClientProvider = DoubleCheck.provider(() -> CalendarItemEditComponentImplLocationComponentImpl.this.locationModule.providePlacesClient(provideAppConfig2(), provideContext()));

      /**
       * The adapter is given a lambda rather than a view model. The adapter view model itself
       * needs the cached adapter, so passing the lambda lets the adapter be built first and look
       * the view model up only when it calls the lambda.
       */
      private final Provider<location.picker.LocationPickerAdapter> locationPickerAdapterProvider = DoubleCheck.provider(() -> new location.picker.LocationPickerAdapter(() -> provideLocationPickerAdapterViewModel()));

      private CalendarItemEditComponentImplLocationComponentImpl(android.os.Bundle arguments, androidx.fragment.app.Fragment fragment, androidx.lifecycle.LifecycleOwner lifecycleOwner, androidx.lifecycle.MutableLiveData<places.LocationPickerUserAction> userActionLiveData, androidx.lifecycle.MutableLiveData<app.places.PlaceSearchState> viewModelEventLiveData) {
        this.arguments = arguments;
        this.fragment = fragment;
        this.lifecycleOwner = lifecycleOwner;
        this.userActionLiveData = userActionLiveData;
        this.viewModelEventLiveData = viewModelEventLiveData;
      }

      @Override
      public void inject(com.garlelia.android.crew.profile.location.LocationPickerFragment instance) {
        // The fragment's adapter is the cached one, which is also the adapter the adapter view
        // model is constructed with.
        instance.adapter = locationPickerAdapterProvider.get();
        instance.adapterViewModel = provideLocationPickerAdapterViewModel();
        instance.viewModel = provideLocationPickerViewModel();
      }

      private com.garlelia.android.crew.profile.location.adapter.LocationPickerAdapterViewModel newLocationPickerAdapterViewModel() {
        // Takes the cached adapter, both live-data objects from the builder and the cached places
        // client. The adapter, this model and the fragment all work on the same adapter object.
        return new com.garlelia.android.crew.profile.location.adapter.LocationPickerAdapterViewModel(locationPickerAdapterProvider.get(), this.userActionLiveData, this.viewModelEventLiveData, placesClientProvider.get());
      }

      private com.garlelia.android.crew.profile.location.adapter.LocationPickerAdapterViewModel provideLocationPickerAdapterViewModel() {
        // Asks the module for the view model through the fragment and a new factory. The factory's
        // lambdas call the new* methods only if the module needs a new instance.
        return this.locationModule.provideLocationPickerAdapterViewModel(this.fragment, provideViewModelFactory());
      }

      private com.garlelia.android.crew.profile.location.LocationPickerViewModel newLocationPickerViewModel() {
        // The picker view model shares the places client and live data with the adapter view
        // model, and takes scopeId and crewScope from the enclosing calendar-item-edit component.
        return new com.garlelia.android.crew.profile.location.LocationPickerViewModel(this.userActionLiveData, this.viewModelEventLiveData, this.locationModule.provideLocationPickerHelper(), placesClientProvider.get(), CalendarItemEditComponentImpl.this.scopeId, CalendarItemEditComponentImpl.this.crewScope, providePermissionStatus(), provideClientEventTracker());
      }

      private com.garlelia.android.crew.profile.location.LocationPickerViewModel provideLocationPickerViewModel() {
        return this.locationModule.provideLocationPickerViewModel(this.fragment, provideViewModelFactory());
      }

      private app.location.ViewModelFactory provideViewModelFactory() {
        // A new two-entry map on each call, keyed by ViewModel class. The factory finds the
        // constructor lambda by class, and asking for any other class finds nothing.
        java.util.Map<Class<? extends androidx.lifecycle.ViewModel>, Provider<androidx.lifecycle.ViewModel>> map = new java.util.HashMap<>();
        map.put(com.garlelia.android.crew.profile.location.adapter.LocationPickerAdapterViewModel.class, () -> newLocationPickerAdapterViewModel());
        map.put(com.garlelia.android.crew.profile.location.LocationPickerViewModel.class, () -> newLocationPickerViewModel());
        return new app.location.ViewModelFactory(map);
      }

    }

    @Override
    public app.profile.di.ProfileComponent.ProfileComponentBuilder profileBuilder() {
      // Returns a builder that needs nine values. The profile component built from it shares two
      // live-data objects and one adapter across its view models.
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
      public app.profile.di.ProfileComponent.ProfileComponentBuilder profileState(androidx.lifecycle.MutableLiveData<com.garlelia.android.crew.profile.ProfileEvent> state) {
        this.profileState = Preconditions.checkNotNull(state);
        return this;
      }

      @Override
      public app.profile.di.ProfileComponent.ProfileComponentBuilder navigation(androidx.lifecycle.MutableLiveData<com.garlelia.android.crew.profile.ProfileEditMode> state) {
        this.navigation = Preconditions.checkNotNull(state);
        return this;
      }

      @Override
      public app.profile.di.ProfileComponent.ProfileComponentBuilder permissions(androidx.lifecycle.MutableLiveData<java.util.Map<String, Boolean>> state) {
        this.permissions = Preconditions.checkNotNull(state);
        return this;
      }

      @Override
      public app.profile.di.ProfileComponent.ProfileComponentBuilder imageUrls(androidx.lifecycle.MutableLiveData<java.util.Map<String, profileedit.OrganizationState>> state) {
        this.imageUrls = Preconditions.checkNotNull(state);
        return this;
      }

      @Override
      public app.profile.di.ProfileComponent.ProfileComponentBuilder pushStatus(androidx.lifecycle.MutableLiveData<app.profile.state.UserAction> state) {
        this.pushStatus = Preconditions.checkNotNull(state);
        return this;
      }

      @Override
      public app.profile.di.ProfileComponent.ProfileComponentBuilder avatarState(androidx.lifecycle.MutableLiveData<com.garlelia.android.crew.profile.ProfileAction> state) {
        this.avatarState = Preconditions.checkNotNull(state);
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

      /**
       * One activity-result live data per profile component. ProfileFragment, ProfileEditViewModel
       * and AvatarPickerViewModel all receive this same object.
       */
      private final Provider<androidx.lifecycle.MutableLiveData<app.profile.state.ActivityResult>> activityResultLiveDataProvider = DoubleCheck.provider(() -> app.profile.di.ProfileStateLiveDataFactory.provideProfileState(GarleLiaComponent.this.profileModule));

      /**
       * One profile-selection live data per profile component, shared by ProfileFragment and
       * ProfileAdapterViewModel.
       */
      private final Provider<androidx.lifecycle.MutableLiveData<app.profile.adapter.ProfileSelection>> profileSelectionLiveDataProvider = DoubleCheck.provider(() -> app.profile.di.ProfileHeaderLiveDataFactory.provideProfileSelectionState(GarleLiaComponent.this.profileModule));

      /**
       * The adapter receives a lambda that looks up its view model later, because
       * ProfileAdapterViewModel itself takes the cached adapter. The context passed is the one
       * bound in the builder.
       */
      private final Provider<app.profile.adapter.ProfileAdapter> profileAdapterProvider = DoubleCheck.provider(() -> new app.profile.adapter.ProfileAdapter(() -> provideProfileAdapterViewModel(), CalendarItemEditComponentImplProfileComponentImpl.this.context));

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
        // Order follows the injector's setters. The user id set here is the enclosing component's
        // scopeId, and the view-model events are the builder's avatarState live data. The adapter
        // is the cached one shared with the adapter view model.
        com.garlelia.android.crew.profile.ProfileFragmentInjector.injectActivityResultContainerLiveData(instance, activityResultLiveDataProvider.get());
        com.garlelia.android.crew.profile.ProfileFragmentInjector.injectAdapterViewModelEvents(instance, profileSelectionLiveDataProvider.get());
        com.garlelia.android.crew.profile.ProfileFragmentInjector.injectCrewScope(instance, CalendarItemEditComponentImpl.this.crewScope);
        com.garlelia.android.crew.profile.ProfileFragmentInjector.injectProfileEditViewModel(instance, provideProfileEditViewModel());
        com.garlelia.android.crew.profile.ProfileFragmentInjector.injectUserProvider(instance, provideObservableStore2());
        com.garlelia.android.crew.profile.ProfileFragmentInjector.injectOrganizationProvider(instance, provideObservableStore());
        com.garlelia.android.crew.profile.ProfileFragmentInjector.injectProfileAdapter(instance, profileAdapterProvider.get());
        com.garlelia.android.crew.profile.ProfileFragmentInjector.injectUserId(instance, CalendarItemEditComponentImpl.this.scopeId);
        com.garlelia.android.crew.profile.ProfileFragmentInjector.injectViewModel(instance, provideProfileViewModel());
        com.garlelia.android.crew.profile.ProfileFragmentInjector.injectViewModelEvents(instance, this.avatarState);
      }

      @Override
      public void injectAvatarPicker(com.garlelia.android.crew.profile.avatarpicker.AvatarPickerView instance) {
        // The avatar picker view is served through the module's view-model lookup with a factory
        // for AvatarPickerViewModel only.
        instance.viewModel = provideAvatarPickerViewModel();
      }

      @Override
      public androidx.lifecycle.LifecycleOwner getLifecycleOwner() {
        // Returns the lifecycle owner bound in the builder, unchanged.
        return this.lifecycleOwner;
      }

      @Override
      public com.garlelia.android.crew.profile.avatarpicker.AvatarPickerViewModel getAvatarPickerViewModel() {
        // The same lookup that injectAvatarPicker uses, so both get whatever the avatar picker
        // module returns for this fragment.
        return provideAvatarPickerViewModel();
      }

      @Override
      public com.garlelia.android.crew.profile.ProfileEditViewModel getProfileCoordinator() {
        return provideProfileEditViewModel();
      }

      private com.garlelia.android.crew.profile.ProfileEditViewModel provideProfileEditViewModel() {
        // The edit view model is looked up through the outer profileViewModelProvider module, the
        // fragment and a factory for ProfileEditViewModel only.
        return app.profile.di.ProfileDependencyFactory.provideProfile(GarleLiaComponent.this.profileViewModelProvider, this.fragment, provideCrewViewModelFactory());
      }

      private com.garlelia.android.crew.profile.ProfileViewModel provideProfileViewModel() {
        // Looks up the profile view model through the profile module, the fragment and a new
        // two-entry factory.
        return app.profile.di.ProfileViewModelFactory.provideProfileViewModel(GarleLiaComponent.this.profileModule, this.fragment, provideProfileViewModelFactory2());
      }

      private android.os.Bundle provideBundle() {
        // Reads the fragment's arguments through the profile module on every call.
        return app.profile.di.BundleFactory.provideBundle(GarleLiaComponent.this.profileModule, this.fragment);
      }

      private androidx.lifecycle.MutableLiveData<com.garlelia.android.crew.profile.CompositeProfile> provideCompositeProfileLiveData() {
        // Derives the composite-profile live data from the profile view model, so any caller of
        // this first goes through provideProfileViewModel.
        return app.profile.di.ProfileEventsLiveDataFactory.provideProfileEventsLiveData(GarleLiaComponent.this.profileModule, provideProfileViewModel());
      }

      private com.garlelia.android.crew.profile.ProfileViewModel newProfileViewModel() {
        // The bundle is read three times: for the user id, the profile id and the view mode.
        // scopeId and crewScope come from the enclosing component, and the five live-data objects
        // come straight from the builder.
        return new com.garlelia.android.crew.profile.ProfileViewModel(GarleLiaComponent.this.profileModule.getUserId(provideBundle()), CalendarItemEditComponentImpl.this.scopeId, GarleLiaComponent.this.profileModule.getProfileId(provideBundle()), GarleLiaComponent.this.profileModule.getProfileViewMode(provideBundle()), this.profileState, this.avatarState, this.navigation, this.permissions, this.imageUrls, provideUserRepository(), provideCompositeMembershipRepository(), provideOrganizationRepository(), provideProfileRepository(), provideUserRelationshipLiveData(), CalendarItemEditComponentImpl.this.crewScope, provideRepositoryContainer(), provideEnterpriseAccountRepository(), provideObservableStore());
      }

      private com.garlelia.android.crew.profile.adapter.ProfileAdapterViewModel newProfileAdapterViewModel() {
        // The organization id is taken from the enclosing CrewScope through
        // CrewScopeKt.organizationId. The adapter and selection live data are the cached ones, and
        // the composite profile goes through provideProfileViewModel again.
        return new com.garlelia.android.crew.profile.adapter.ProfileAdapterViewModel(profileAdapterProvider.get(), app.scope.CrewScopeKt.organizationId(CalendarItemEditComponentImpl.this.crewScope), CalendarItemEditComponentImpl.this.scopeId, GarleLiaComponent.this.profileModule.getProfileViewMode(provideBundle()), this.profileState, this.pushStatus, profileSelectionLiveDataProvider.get(), this.avatarState, provideCompositeProfileLiveData(), this.permissions, this.navigation, provideObservableStore());
      }

      private app.profile.di.ProfileViewModelFactory2 provideProfileViewModelFactory2() {
        // A new map with entries for ProfileViewModel and ProfileAdapterViewModel only. Each
        // lambda runs the matching new* method when the factory is asked for that class.
        java.util.Map<Class<? extends androidx.lifecycle.ViewModel>, Provider<androidx.lifecycle.ViewModel>> map = new java.util.HashMap<>();
        map.put(com.garlelia.android.crew.profile.ProfileViewModel.class, () -> newProfileViewModel());
        map.put(com.garlelia.android.crew.profile.adapter.ProfileAdapterViewModel.class, () -> newProfileAdapterViewModel());
        return new app.profile.di.ProfileViewModelFactory2(map);
      }

      private com.garlelia.android.crew.profile.adapter.ProfileAdapterViewModel provideProfileAdapterViewModel() {
        // The adapter view model is looked up through the profile module, with a factory that can
        // also build the profile view model.
        return app.profile.di.ProfileAdapterViewModelFactory.provideAdapterViewModel(GarleLiaComponent.this.profileModule, this.fragment, provideProfileViewModelFactory2());
      }

      private com.garlelia.android.crew.profile.ProfileEditViewModel newProfileEditViewModel() {
        // Building the edit view model first looks up the avatar picker view model and the
        // composite profile. It then takes the cached activity-result live data and a new
        // ProfileRepository.
        return new com.garlelia.android.crew.profile.ProfileEditViewModel(provideAvatarPickerViewModel(), this.navigation, this.profileState, this.avatarState, provideCompositeProfileLiveData(), activityResultLiveDataProvider.get(), provideProfileRepository(), provideResources());
      }

      private app.profile.di.CrewViewModelFactory provideCrewViewModelFactory() {
        // The CrewViewModelFactory holds one entry, for ProfileEditViewModel.
        return new app.profile.di.CrewViewModelFactory(java.util.Collections.<Class<? extends androidx.lifecycle.ViewModel>, Provider<androidx.lifecycle.ViewModel>>singletonMap(com.garlelia.android.crew.profile.ProfileEditViewModel.class, () -> newProfileEditViewModel()));
      }

      private com.garlelia.android.crew.ui.common.BaseCrewActivity provideBaseCrewActivity() {
        // The base activity is taken from the fragment through the profile module on each call.
        return app.profile.di.BaseActivityFactory.provideBaseActivity(GarleLiaComponent.this.profileModule, this.fragment);
      }

      private com.garlelia.android.crew.media.MediaPickerController provideMediaPickerController() {
        // The avatar picker's media picker controller. provideBaseCrewActivity runs twice here,
        // once for each inner factory.
        return di.ThreadViewModelFactory.provide(GarleLiaComponent.this.avatarPickerModule, di.ActivityViewModelFactory.provide(GarleLiaComponent.this.avatarPickerModule, provideBaseCrewActivity()), di.ActivityRepositoryFactory.provide(GarleLiaComponent.this.avatarPickerModule, provideBaseCrewActivity()));
      }

      private com.garlelia.android.crew.profile.avatarpicker.AvatarPickerViewModel newAvatarPickerViewModel() {
        // The avatar picker view model shares the builder's pushStatus and navigation live data
        // and the cached activity-result live data with the other profile view models. The user id
        // passed is the enclosing scopeId.
        return new com.garlelia.android.crew.profile.avatarpicker.AvatarPickerViewModel(provideMediaPickerController(), di.RepositoryFactory.provide(GarleLiaComponent.this.avatarPickerModule), di.SessionFactory.provide(GarleLiaComponent.this.avatarPickerModule), this.pushStatus, activityResultLiveDataProvider.get(), this.navigation, provideOrganizationRepository(), CalendarItemEditComponentImpl.this.scopeId, this.context);
      }

      private di.ViewModelFactory provideViewModelFactory() {
        // The avatar picker's factory, holding one entry for AvatarPickerViewModel.
        return new di.ViewModelFactory(java.util.Collections.<Class<? extends androidx.lifecycle.ViewModel>, Provider<androidx.lifecycle.ViewModel>>singletonMap(com.garlelia.android.crew.profile.avatarpicker.AvatarPickerViewModel.class, () -> newAvatarPickerViewModel()));
      }

      private com.garlelia.android.crew.profile.avatarpicker.AvatarPickerViewModel provideAvatarPickerViewModel() {
        // The lookup behind both injectAvatarPicker and getAvatarPickerViewModel, and behind
        // newProfileEditViewModel.
        return di.AvatarPickerViewModelFactory.provide(GarleLiaComponent.this.avatarPickerModule, this.fragment, provideViewModelFactory());
      }

    }

    @Override
    public goldstar.GoldStarPickerComponent.Builder goldStarActivityComponent() {
      // Returns a new builder. The fragment, navigation events and lifecycle owner are required;
      // the extras are not.
      return new CalendarItemEditComponentImplGoldStarPickerComponentBuilder();
    }

    private final class CalendarItemEditComponentImplGoldStarPickerComponentBuilder implements goldstar.GoldStarPickerComponent.Builder {
      private androidx.fragment.app.Fragment fragment;
      private android.os.Bundle extras;
      private androidx.lifecycle.MutableLiveData<app.events.UiEvent> navigationEvents;
      private androidx.lifecycle.LifecycleOwner lifecycleOwner;

      @Override
      public goldstar.GoldStarPickerComponent.Builder fragment(androidx.fragment.app.Fragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
        return this;
      }

      /**
       * The picker's activity extras; an activity started without extras hands null, which the
       * picker's profile-id lookup rejects.
       */
      @Override
      public goldstar.GoldStarPickerComponent.Builder extras(android.os.Bundle extras) {
        this.extras = extras;
        return this;
      }

      @Override
      public goldstar.GoldStarPickerComponent.Builder navigationEvents(androidx.lifecycle.MutableLiveData<app.events.UiEvent> navigationEvents) {
        this.navigationEvents = Preconditions.checkNotNull(navigationEvents);
        return this;
      }

      @Override
      public goldstar.GoldStarPickerComponent.Builder activity(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = Preconditions.checkNotNull(lifecycleOwner);
        return this;
      }

      @Override
      public goldstar.GoldStarPickerComponent build() {
        // extras is missing from these checks, so a component may be built with null extras and
        // passes them on to the provider's getProfileId and getCurrentlyAwarded.
        Preconditions.checkBuilderRequirement(fragment, androidx.fragment.app.Fragment.class);
        Preconditions.checkBuilderRequirement(navigationEvents, androidx.lifecycle.MutableLiveData.class);
        Preconditions.checkBuilderRequirement(lifecycleOwner, androidx.lifecycle.LifecycleOwner.class);
        return new CalendarItemEditComponentImplGoldStarPickerComponentImpl(fragment, extras, navigationEvents, lifecycleOwner);
      }
    }

    private final class CalendarItemEditComponentImplGoldStarPickerComponentImpl implements goldstar.GoldStarPickerComponent {
      private final androidx.fragment.app.Fragment fragment;
      private final android.os.Bundle extras;
      private final androidx.lifecycle.MutableLiveData<app.events.UiEvent> navigationEvents;
      private final androidx.lifecycle.LifecycleOwner lifecycleOwner;
      /**
       * One GoldStarPickerProvider per component. It supplies the state live data, the picker
       * helper and both view-model lookups.
       */
      private final goldstar.GoldStarPickerProvider goldStarPickerProvider = new goldstar.GoldStarPickerProvider();

      /**
       * One state live data per picker component, shared by the fragment and by both view models.
       */
      private final Provider<androidx.lifecycle.MutableLiveData<app.goldstar.picker.GoldStarPickerState>> viewModelEventLiveDataProvider = DoubleCheck.provider(() -> CalendarItemEditComponentImplGoldStarPickerComponentImpl.this.goldStarPickerProvider.provideLiveData());

      /**
       * As with the location and profile adapters, the adapter gets a lambda for its view model,
       * because GoldStarPickerAdapterViewModel itself needs the cached adapter.
       */
      private final Provider<app.goldstar.picker.GoldStarPickerAdapter> goldStarPickerAdapterProvider = DoubleCheck.provider(() -> new app.goldstar.picker.GoldStarPickerAdapter(() -> provideGoldStarPickerAdapterViewModel()));

      private CalendarItemEditComponentImplGoldStarPickerComponentImpl(androidx.fragment.app.Fragment fragment, android.os.Bundle extras, androidx.lifecycle.MutableLiveData<app.events.UiEvent> navigationEvents, androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        this.fragment = fragment;
        this.extras = extras;
        this.navigationEvents = navigationEvents;
        this.lifecycleOwner = lifecycleOwner;
      }

      @Override
      public void inject(com.garlelia.android.crew.profile.goldstarpicker.GoldStarPickerFragment instance) {
        // The fragment receives the cached adapter and live data, both view models and the profile
        // id. The profile id is read from the extras again here, separately from the reads inside
        // the view models.
        instance.adapter = goldStarPickerAdapterProvider.get();
        instance.viewModelEventLiveData = viewModelEventLiveDataProvider.get();
        instance.adapterViewModel = provideGoldStarPickerAdapterViewModel();
        instance.viewModel = provideGoldStarPickerViewModel();
        instance.profileId = provideProfileId();
      }

      private String provideProfileId() {
        // Reads the profile id from the extras on every call; the view models and the fragment
        // each trigger their own read.
        return this.goldStarPickerProvider.getProfileId(this.extras);
      }

      private com.garlelia.android.crew.profile.goldstarpicker.GoldStarPickerViewModel newGoldStarPickerViewModel() {
        // The picker view model gets the builder's navigation events, the shared state live data,
        // a new ProfileRepository, the provider's helper and the profile id.
        return new com.garlelia.android.crew.profile.goldstarpicker.GoldStarPickerViewModel(this.navigationEvents, viewModelEventLiveDataProvider.get(), provideProfileRepository(), this.goldStarPickerProvider.provideStarPickerHelper(), provideProfileId());
      }

      private com.garlelia.android.crew.profile.goldstarpicker.adapter.GoldStarPickerAdapterViewModel newGoldStarPickerAdapterViewModel() {
        // The adapter view model also takes the currently awarded stars read from the same extras.
        return new com.garlelia.android.crew.profile.goldstarpicker.adapter.GoldStarPickerAdapterViewModel(goldStarPickerAdapterProvider.get(), this.navigationEvents, viewModelEventLiveDataProvider.get(), provideProfileRepository(), provideProfileId(), this.goldStarPickerProvider.getCurrentlyAwarded(this.extras));
      }

      private goldstar.MapViewModelFactory provideMapViewModelFactory() {
        // A new two-entry factory map on every call. Both view models can be built from it, each
        // only when asked for its class.
        java.util.Map<Class<? extends androidx.lifecycle.ViewModel>, Provider<androidx.lifecycle.ViewModel>> map = new java.util.HashMap<>();
        map.put(com.garlelia.android.crew.profile.goldstarpicker.GoldStarPickerViewModel.class, () -> newGoldStarPickerViewModel());
        map.put(com.garlelia.android.crew.profile.goldstarpicker.adapter.GoldStarPickerAdapterViewModel.class, () -> newGoldStarPickerAdapterViewModel());
        return new goldstar.MapViewModelFactory(map);
      }

      private com.garlelia.android.crew.profile.goldstarpicker.GoldStarPickerViewModel provideGoldStarPickerViewModel() {
        // The picker view model comes from the provider's lookup through the fragment, with a new
        // map factory.
        return this.goldStarPickerProvider.provideViewModel(this.fragment, provideMapViewModelFactory());
      }

      private com.garlelia.android.crew.profile.goldstarpicker.adapter.GoldStarPickerAdapterViewModel provideGoldStarPickerAdapterViewModel() {
        // The adapter view model is looked up the same way; this is also what the adapter's lambda
        // returns.
        return this.goldStarPickerProvider.provideAdapterViewModel(this.fragment, provideMapViewModelFactory());
      }

    }

    @Override
    public app.scope.CrewScope crewScope() {
      // Exposes the CrewScope bound in the builder.
      return this.crewScope;
    }

    @Override
    public String accountId() {
      // accountId returns the scopeId set through setScopeId.
      return this.scopeId;
    }

  }

  @Override
  public void inject(app.network2.OkHttpCrewClient instance) {
    // An OkHttpCrewClient passed here receives the one cached OkHttp client, so its REST calls
    // share the HTTP cache and connection pool with Retrofit. NetworkTracker holds such a client
    // as its LocalStore.
    app.network2.OkHttpCrewClientAccessor.setClient(instance, provideOkHttpClient());
  }

  @Override
  public app.di2.MultiAssignComponent.Builder multiAssignBuilder() {
    // Returns a new builder. Both the date-range controller and the activity are required.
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
      // The multi-assign activity gets a calendar-item repository and a group repository, each
      // built for this call.
      instance.calendarItemRepository = provideCalendarItemRepository();
      instance.groupRepository = provideGroupRepository();
    }

  }

  @Override
  public void inject(app.messages.unblock.UnblockPresenter instance) {
    // userRelationshipRepository is a UserRelationshipLiveData over the relationships webservice,
    // the relationship DAO and a SimpleEntityRepository on the entity Observable.
    instance.userRelationshipRepository = provideUserRelationshipLiveData();
    instance.conversationRepository = provideConversationRepository();
    instance.conversationMembershipRepository = provideMembershipDataSource();
  }

  @Override
  public void inject(app.notifsettings.NotifSettingsController instance) {
    // The user repository passed to SettingsFieldInjector and the one assigned directly come from
    // two calls, and are therefore two separate instances.
    app.notifsettings.SettingsFieldInjector.injectUserRepository(instance, provideUserRepository());
    instance.userRepository = provideUserRepository();
  }

  @Override
  public void inject(com.garlelia.android.crew.ui.schedule.ScheduleAddActivity instance) {
    instance.scheduleRepository = provideScheduleRepository();
  }

  @Override
  public void inject(app.sharecard.ShareCardPresenter instance) {
    // Seven fields. The two caches are the cached stores, and every repository is built for this
    // call.
    instance.mGroupToUserMembershipRepository = provideGroupToUserMembershipRepository();
    instance.mConversationCreateRepository = provideConversationCreateRepository();
    instance.mUsersCache = provideObservableStore2();
    instance.mOrganizationsCache = provideObservableStore();
    instance.cardRepository = provideCardRepository();
    instance.mGroupRepository = provideGroupRepository();
    instance.mOrganizationMembershipRepository = provideOrganizationMembershipRepository();
  }

  @Override
  public void inject(com.garlelia.android.crew.ui.onboard.InviteByContactsActivity instance) {

  }

  @Override
  public app.di2.EnableJoinLinkInjector.EnableJoinLinkInjectorBuilder enableJoinLinkBuilder() {
    // Returns a new builder. Each component injects one EnableJoinLinkActivity with an
    // organization repository and a RepositoryContainer.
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
    public void inject(com.garlelia.android.crew.ui.coworkers.EnableJoinLinkActivity instance) {
      injection.coworkers.EnableJoinLinkActivityInjector.injectOrganizationRepository(instance, provideOrganizationRepository());
      injection.coworkers.EnableJoinLinkActivityInjector.injectPermissionFactory(instance, provideRepositoryContainer());
    }

  }

  @Override
  public app.di2.OnboardingComponent.Builder onboardingComponentBuilder() {
    // Returns a builder for the onboarding flow. The built component holds the OnboardingActivity
    // and serves that activity and each onboarding fragment below.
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
      // The activity's user and organization loaders are new per injection and wrap new
      // repositories.
      instance.logger = provideLogger();
      instance.currentUserRx = provideCurrentUserLoader();
      instance.organizationRx = provideOrganizationLoader();
    }

    @Override
    public void inject(app.onboarding2.GetStartedFragment instance) {
      instance.logger = provideLogger();
      // isCrewDownChecker receives a ServiceUrlProvider built on the context, the service-status
      // webservice and an AppConfigRepository. The activity assigned is the one bound in the
      // builder.
      instance.isCrewDownChecker = provideServiceUrlProvider();
      instance.onboardingActivity = this.activity;
    }

    @Override
    public void inject(app.onboarding2.EnterPhoneNumberFragment instance) {
      // A new EnterPhoneNumberViewModel on every injection; nothing here keeps it between fragment
      // instances.
      instance.viewModel = provideEnterPhoneNumberViewModel();
    }

    @Override
    public void inject(app.onboarding2.EnterPinFragment instance) {
      // Seven fields. The view model is constructed after the other six provide calls, in
      // assignment order, and takes its own new logger and connectivity monitor. crewActivity is
      // the bound OnboardingActivity.
      instance.handler = provideHandler();
      instance.application = provideApplication();
      instance.permissionChecker = providePermissionStatus();
      instance.logger = provideLogger();
      instance.waitHelper = provideWaitHelper();
      instance.viewModel = provideEnterPinViewModel();
      instance.crewActivity = this.activity;
    }

    @Override
    public void inject(app.onboarding2.CreateProfileFragment instance) {
      // The media picker controller combines a media picker and a permission requester, both
      // derived from the onboarding activity. permissionsPrompter gets a separate requester from
      // its own call.
      instance.viewModel = provideCreateProfileViewModel();
      instance.logger = provideLogger();
      instance.analytics = provideClientEventTracker();
      instance.config = provideAppConfig2();
      instance.permissionsPrompter = providePermissionRequester();
      instance.mediaPickerController = provideMediaPickerController();
      instance.waitHelper = provideWaitHelper();
    }

    @Override
    public void inject(app.onboarding2.OrganizationProgressFragment instance) {
      // OrganizationProgressFragment gets new repositories, the app config and a logger.
      instance.organizationRepository = provideOrganizationRepository();
      instance.organizationMembershipRepository = provideOrganizationMembershipRepository();
      instance.config = provideAppConfig2();
      instance.logger = provideLogger();
    }

    @Override
    public void inject(app.onboarding2.CreateOrganizationFragment instance) {
      // The create-organization view model takes the cached EventBus and an OrganizationRequest
      // from the network module's ProvideSessionHeadersFactory. The fragment also gets permission
      // status and its own requester.
      instance.viewModel = provideCreateOrganizationViewModel();
      instance.logger = provideLogger();
      instance.analytics = provideClientEventTracker();
      instance.onboardingActivity = this.activity;
      instance.permissionChecker = providePermissionStatus();
      instance.permissionsPrompter = providePermissionRequester();
    }

    private androidx.lifecycle.LifecycleOwner provideLifecycleOwner() {
      // The onboarding lifecycle owner comes from the activity through the onboarding module. Each
      // view model here receives its own call's result.
      return app.di2.OnboardingLifecycleProvider.provide(GarleLiaComponent.this.onboardingModule, this.activity);
    }

    private permissions.PermissionRequester providePermissionRequester() {
      // The permission requester is derived from the onboarding activity by the onboarding module.
      return app.di2.ProvideOnboardingPermissionsPrompterFactory.provide(GarleLiaComponent.this.onboardingModule, this.activity);
    }

    private media.MediaPicker provideMediaPicker() {
      // The media picker is derived from the onboarding activity by the onboarding module.
      return app.di2.ProvideOnboardingMediaPickerViewFactory.provide(GarleLiaComponent.this.onboardingModule, this.activity);
    }

    private com.garlelia.android.crew.media.MediaPickerController provideMediaPickerController() {
      // Combines a new media picker and a new permission requester, both derived from the
      // activity, into the controller CreateProfileFragment uses.
      return app.di2.ProvideOnboardingMediaCaptureFactory.provide(GarleLiaComponent.this.onboardingModule, provideMediaPicker(), providePermissionRequester());
    }

    private com.garlelia.android.crew.onboarding.EnterPhoneNumberViewModel provideEnterPhoneNumberViewModel() {
      // The phone-entry view model takes the LoginManager from the onboarding module, a
      // connectivity monitor over the network-connectivity Observable, and the activity's
      // lifecycle owner.
      return new com.garlelia.android.crew.onboarding.EnterPhoneNumberViewModel(provideApplication(), provideAppConfig2(), provideLoginManager(), provideConnectivityMonitor(), provideAppConfigRepository(), provideClientEventTracker(), provideLifecycleOwner());
    }

    private com.garlelia.android.crew.onboarding.EnterPinViewModel provideEnterPinViewModel() {
      // The PIN view model takes a LogoutController from the onboarding module's SettingsProvider,
      // together with a LoginRepository built on its own PersistenceCompat.
      return new com.garlelia.android.crew.onboarding.EnterPinViewModel(provideApplication(), provideAppConfig2(), provideLoginManager(), provideLogoutController(), providePermissionStatus(), provideConnectivityMonitor(), provideLogger(), provideClientEventTracker(), provideLifecycleOwner(), provideLoginRepository());
    }

    private com.garlelia.android.crew.onboarding.CreateProfileViewModel provideCreateProfileViewModel() {
      // The profile-creation view model gets a MediaUploader from the edit-profile module's
      // ProvideEditProfileThreadSchedulerFactory, next to the repositories and the cached
      // organization store.
      return new com.garlelia.android.crew.onboarding.CreateProfileViewModel(provideAppConfig2(), provideConnectivityMonitor(), provideCompositeMembershipRepository(), provideMediaUploader(), provideClientEventTracker(), provideLifecycleOwner(), provideUserRepository(), provideObservableStore(), provideOrganizationRepository(), provideOrganizationMembershipRepository());
    }

    private com.garlelia.android.crew.onboarding.CreateOrganizationViewModel provideCreateOrganizationViewModel() {
      // The organization-creation view model needs the cached EventBus and the
      // OrganizationRequest.
      return new com.garlelia.android.crew.onboarding.CreateOrganizationViewModel(provideConnectivityMonitor(), provideEventBus(), provideOrganizationRequest(), provideClientEventTracker(), provideLifecycleOwner(), provideAppConfigRepository());
    }

  }

  @Override
  public app.di2.AddToEveryoneInjector.AddToEveryoneInjectorBuilder addToEveryoneBuilder() {
    // Returns a new builder. The activity and the group id are both required.
    return new AddToEveryoneInjectorAddToEveryoneInjectorBuilder();
  }

  private final class AddToEveryoneInjectorAddToEveryoneInjectorBuilder implements app.di2.AddToEveryoneInjector.AddToEveryoneInjectorBuilder {
    private com.garlelia.android.crew.ui.groupdetails.GroupDetailAddToEveryoneActivity activity;
    private String groupId;

    @Override
    public app.di2.AddToEveryoneInjector.AddToEveryoneInjectorBuilder activity(com.garlelia.android.crew.ui.groupdetails.GroupDetailAddToEveryoneActivity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public app.di2.AddToEveryoneInjector.AddToEveryoneInjectorBuilder setGroupId(String groupId) {
      this.groupId = Preconditions.checkNotNull(groupId);
      return this;
    }

    @Override
    public app.di2.AddToEveryoneInjector build() {
      Preconditions.checkBuilderRequirement(activity, com.garlelia.android.crew.ui.groupdetails.GroupDetailAddToEveryoneActivity.class);
      Preconditions.checkBuilderRequirement(groupId, String.class);
      return new AddToEveryoneInjectorImpl(activity, groupId);
    }
  }

  private final class AddToEveryoneInjectorImpl implements app.di2.AddToEveryoneInjector {
    private final com.garlelia.android.crew.ui.groupdetails.GroupDetailAddToEveryoneActivity activity;
    private final String groupId;

    private AddToEveryoneInjectorImpl(com.garlelia.android.crew.ui.groupdetails.GroupDetailAddToEveryoneActivity activity, String groupId) {
      this.activity = activity;
      this.groupId = groupId;
    }

    @Override
    public void injectAddToEveryone(com.garlelia.android.crew.ui.groupdetails.GroupDetailAddToEveryoneActivity instance) {
      // The permissions prompter is derived from this component's activity through the
      // group-detail module. The other four fields come from the outer component.
      instance.mWaitHelper = provideWaitHelper();
      instance.permissionFactory = provideRepositoryContainer();
      instance.conversationCreateRepository = provideConversationCreateRepository();
      instance.documentRepository = provideDocumentRepository();
      instance.mPermissionsPrompter = providePermissionRequester();
    }

    private permissions.PermissionRequester providePermissionRequester() {
      // The requester is built from the add-to-everyone activity on each call.
      return app.di2.GroupDetailAddToEveryoneProvider.provide(GarleLiaComponent.this.groupDetailAddToEveryoneModule, this.activity);
    }

  }

  @Override
  public void inject(com.garlelia.android.crew.ui.message.MessageListPresenter instance) {
    // The presenter's metadata repository is a MetadataLiveData over the second metadata query
    // DAO. The other fields are new repositories and a PersistenceCompat.
    instance.persistenceCompat = providePersistenceCompat();
    instance.conversationMetadataRepository = provideMetadataLiveData();
    instance.organizationRepository = provideOrganizationRepository();
    instance.messageRepository = provideMessageRepository();
  }

  @Override
  public void inject(app.selsator.SelsaTorModel instance) {
    // Seven fields. Only usersCache is a cached store; each repository, including the one behind
    // permissionFactory, is built for this call.
    instance.organizationMembershipRepository = provideOrganizationMembershipRepository();
    instance.groupRepository = provideGroupRepository();
    instance.groupMembershipRepository = provideGroupToUserMembershipRepository();
    instance.organizationRepository = provideOrganizationRepository();
    instance.availabilityRepository = provideAvailabilityRepository();
    instance.usersCache = provideObservableStore2();
    instance.permissionFactory = provideRepositoryContainer();
  }

  @Override
  public void inject(selsator.SelsaTorPresenter instance) {
    // This SelsaTorPresenter, in package selsator, is set through PresenterFieldSetters. It is a
    // different class from the welravel and app.selsator presenters injected elsewhere.
    selsator.PresenterFieldSetters.setConversationRepository(instance, provideConversationRepository());
    selsator.PresenterFieldSetters.setGroupRepository(instance, provideGroupRepository());
    selsator.PresenterFieldSetters.setMembershipRepository(instance, provideMembershipRepository());
    selsator.PresenterFieldSetters.setPermissionFactory(instance, provideRepositoryContainer());
  }

  @Override
  public void inject(welravel.SelsaTorPresenter instance) {
    // The welravel presenter gets a ConversationCreateRepository, which carries its own
    // PersistenceCompat and operation queue.
    welravel.ConversationFieldSetters.setConversationCreateRepository(instance, provideConversationCreateRepository());
    welravel.ConversationFieldSetters.setPermissionFactory(instance, provideRepositoryContainer());
    welravel.ConversationFieldSetters.setOrganizationMembershipRepository(instance, provideOrganizationMembershipRepository());
  }

  @Override
  public void inject(app.printschedule.SchedulePrintPresenter instance) {
    instance.organizationRepository = provideOrganizationRepository();
  }

  @Override
  public void inject(app.typing2.TypingIndicator instance) {
    // The typing indicator reads conversations through a new ConversationRepository.
    instance.conversationRepository = provideConversationRepository();
  }

  @Override
  public void inject(app.voip.VoipCallPresenter instance) {
    // The VoIP call presenter's users cache is the one cached user store.
    app.voip.ModelInjector.injectUsersCache(instance, provideObservableStore2());
  }

  @Override
  public void inject(com.garlelia.android.crew.ui.GroupManagementActivity instance) {
    instance.groupRepository = provideGroupRepository();
    instance.permissionFactory = provideRepositoryContainer();
  }

  @Override
  public void inject(com.garlelia.android.crew.ui.assigntask.AssignTaskActivity instance) {
    instance.repository = provideTaskRepository();
    instance.store = provideOrganizationMembershipRepository();
  }

  @Override
  public void inject(com.garlelia.android.crew.ui.GroupListActivity instance) {
    instance.groupRepository = provideGroupRepository();
    instance.organizationRepository = provideOrganizationRepository();
    // usersCache here is a UserRepository, not the cached user store that other classes receive
    // under that field name.
    instance.usersCache = provideUserRepository();
    instance.membershipRepository = provideMembershipRepository();
    instance.permissionFactory = provideRepositoryContainer();
  }

  @Override
  public void inject(com.garlelia.android.crew.ui.schedule.CreatorViewLayout instance) {
    instance.mUserRepository = provideUserRepository();
  }

  @Override
  public void inject(com.garlelia.android.crew.ui.schedule.CalendarConfirmActionDialogActivity instance) {
    instance.usersCache = provideObservableStore2();
    instance.calendarItemRepository = provideCalendarItemRepository();
  }

  @Override
  public void inject(monitor.PermissionMonitorBase instance) {
    // Permission monitors read memberships through a CompositeMembershipRepository built for each
    // injection.
    instance.membershipRepository = provideCompositeMembershipRepository();
  }

  @Override
  public void inject(app.ui.binding.VoipCallNotifier instance) {
    // The notifier's callback is bound to the cached user store.
    app.ui.binding.CallbackBinder.bindCallback(instance, provideObservableStore2());
  }

  @Override
  public void inject(com.garlelia.android.crew.ui.pro.SydaToSettingsActivity instance) {
    com.garlelia.android.crew.ui.pro.SydaToSettingsInjector.injectGroupRepository(instance, provideGroupRepository());
  }

  @Override
  public void inject(binding2.MembershipPresenter instance) {
    // The binder's organization-membership repository is the composite membership repository.
    binding2.ModelBinder.bindOrganizationMembershipRepository(instance, provideCompositeMembershipRepository());
    binding2.ModelBinder.bindPermissionFactory(instance, provideRepositoryContainer());
  }

  @Override
  public void inject(protection.ProtectionManager instance) {
    // The operation queue and the operation factory are new objects, while the timestamp DAO and
    // the relay are the cached ones, so ProtectionManager shares its relay with every
    // OperationQueue. The inspector is constructed here with no arguments.
    instance.mEntityOperationService = provideOperationQueue();
    instance.mEntityOperationFactory = provideCompositeOperationFactory();
    instance.mTimestampDao = provideTimestampDao();
    instance.mProtectionInspector = provideProtectionInspector();
    instance.dataProtectionRelay = provideRelay();
    instance.logger = provideLogger();
  }

  @Override
  public void inject(com.garlelia.android.crew.ui.profile.EditBirthdayActivity instance) {
    app.notifsettings.EditBirthdayActivityInjector.injectUserRepository(instance, provideUserRepository());
  }

  @Override
  public void inject(com.garlelia.android.crew.ui.share.ShareContentActivity instance) {
    instance.mGroupRepository = provideGroupRepository();
  }

  @Override
  public void inject(app.addtogroup.ShareContentPresenter instance) {
    // Six fields. The ConversationCreateRepository and the RepositoryContainer each build their
    // own nested set of dependencies.
    instance.mOrganizationMembershipRepository = provideOrganizationMembershipRepository();
    instance.mConversationCreateRepository = provideConversationCreateRepository();
    instance.userRepository = provideUserRepository();
    instance.organizationRepository = provideOrganizationRepository();
    instance.messageRepository = provideMessageRepository();
    instance.permissionFactory = provideRepositoryContainer();
  }

  @Override
  public app.di2.EditOrgProfileComponent.Builder editOrgProfileBuilder() {
    // Returns a new builder. Each component holds one EditOrganizationProfileActivity.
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
      // The activity's view model is an EditProfileViewModel wrapping a new
      // EditOrganizationProfileViewModel. Wait helper and logger go in through
      // ProfileDependencyInjector.
      app.notifsettings.EditOrganizationProfileActivityInjector.injectViewModel(instance, provideEditProfileViewModel());
      app.notifsettings.ProfileDependencyInjector.injectWaitHelper(instance, provideWaitHelper());
      app.notifsettings.ProfileDependencyInjector.injectLogger(instance, provideLogger());
    }

    private media.MediaPicker provideMediaPicker2() {
      // The media picker is derived from the activity by the edit-profile module.
      return app.di2.ProvideEditProfileMediaPickerViewFactory.provide(GarleLiaComponent.this.editProfileModule, this.activity);
    }

    private com.garlelia.android.crew.media.MediaPickerController provideMediaPickerController2() {
      // Pairs a new media picker with a new permission requester, both derived from this activity.
      return app.di2.ProvideEditProfileMediaPickerFactory.provide(GarleLiaComponent.this.editProfileModule, provideMediaPicker2(), providePermissionRequester());
    }

    private com.garlelia.android.crew.ui.profile.EditOrganizationProfileViewModel provideEditOrganizationProfileViewModel() {
      // The organization-profile view model takes a media downloader from the edit-profile module,
      // together with the uploader, the picker controller, connectivity and the activity's
      // lifecycle owner.
      return new com.garlelia.android.crew.ui.profile.EditOrganizationProfileViewModel(provideOrganizationRepository(), provideApplication(), provideResources(), provideMediaUploader(), app.di2.ProvideMediaDownloaderFactory.provide(GarleLiaComponent.this.editProfileModule), provideMediaPickerController2(), provideConnectivityMonitor(), provideLogger(), provideLifecycleOwner());
    }

    private com.garlelia.android.crew.ui.profile.EditProfileViewModel provideEditProfileViewModel() {
      // The edit-profile module turns the organization-profile view model into the
      // EditProfileViewModel that the activity holds.
      return app.di2.EditProfileViewModelProvider.provide(GarleLiaComponent.this.editProfileModule, provideEditOrganizationProfileViewModel());
    }

    private androidx.lifecycle.LifecycleOwner provideLifecycleOwner() {
      // The lifecycle owner is derived from the activity through EditOrgLifecycleProvider.
      return app.di2.EditOrgLifecycleProvider.provide(GarleLiaComponent.this.editProfileModule, this.activity);
    }

    private permissions.PermissionRequester providePermissionRequester() {
      // The permission prompter is derived from the activity by the edit-profile module.
      return app.di2.ProvideEditProfilePermissionsPrompterFactory.provide(GarleLiaComponent.this.editProfileModule, this.activity);
    }

  }

  @Override
  public void inject(com.garlelia.android.crew.ui.calendaritem.create.CreateCalendarItemActivity instance) {
    // The top-level inject for CreateCalendarItemActivity. The activity-scoped Hilt component has
    // an identical method, so both paths give the activity a new calendar-item repository.
    com.garlelia.android.crew.ui.calendaritem.create.CreateCalendarItemMembersInjector.injectCalendarItemRepository(instance, provideCalendarItemRepository());
  }

  @Override
  public void inject(com.garlelia.android.crew.ui.common.photoviewer.schedule.SchedulePhotoViewerActivity instance) {
    // The schedule photo viewer receives only an AppConfigRepository.
    instance.appConfigRepository = provideAppConfigRepository();
  }

  @Override
  public app.di2.AddOnListComponent.Builder addOnListComponentBuilder() {
    // Returns a new builder. Its single setter is withActivity, and build() requires it.
    return new AddOnListComponentBuilder();
  }

  private final class AddOnListComponentBuilder implements app.di2.AddOnListComponent.Builder {
    private com.garlelia.android.crew.ui.addon.AddOnListListActivity activity;

    @Override
    public app.di2.AddOnListComponent.Builder withActivity(com.garlelia.android.crew.ui.addon.AddOnListListActivity activity) {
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
      // AddOnListManager gets the cached EventBus and ExperimentManager beside freshly built
      // repositories.
      instance.eventBus = provideEventBus();
      instance.logger = provideLogger();
      instance.addOnRepository = provideAddOnCache();
      instance.organizationAddOnRepository = provideOrganizationAddOnRepository();
      instance.organizationRepository = provideOrganizationRepository();
      instance.experimentManager = provideExperimentManager();
      instance.permissionFactory = provideRepositoryContainer();
    }

  }

  @Override
  public void inject(selsator.SelsaTorListPresenter instance) {
    // Seven helper setters run first, then seven direct assignments with fresh provide calls. The
    // user cache is the same cached store both times, while every repository is a second, separate
    // instance.
    selsator.ViewFieldSetters.setConversationRepository(instance, provideConversationRepository());
    selsator.ViewFieldSetters.setGroupRepository(instance, provideGroupRepository());
    selsator.ViewFieldSetters.setGroupToUserMembershipRepository(instance, provideGroupToUserMembershipRepository());
    selsator.ViewFieldSetters.setOrganizationMembershipRepository(instance, provideOrganizationMembershipRepository());
    selsator.ViewFieldSetters.setOrganizationRepository(instance, provideOrganizationRepository());
    selsator.ViewFieldSetters.setPermissionFactory(instance, provideRepositoryContainer());
    selsator.ViewFieldSetters.setUsersCache(instance, provideObservableStore2());
    instance.mGroupToUserMembershipRepository = provideGroupToUserMembershipRepository();
    instance.mGroupRepository = provideGroupRepository();
    instance.mOrganizationMembershipRepository = provideOrganizationMembershipRepository();
    instance.mConversationRepository = provideConversationRepository();
    instance.mUsersCache = provideObservableStore2();
    instance.mOrganizationRepository = provideOrganizationRepository();
    instance.mPermissionFactory = provideRepositoryContainer();
  }

  @Override
  public app.di2.CCForAllComponent.Builder ccForAllBuilder() {
    // Returns a new builder that needs a ScopedActivity.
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
      // The injector helper and the direct fields both receive the organization store and app
      // config. The store is cached, so both see the same object.
      app.commandcenter.CCForAllActivityInjector.injectAppConfig(instance, provideAppConfig2());
      app.commandcenter.CCForAllActivityInjector.injectEnterpriseAccountRepository(instance, provideEnterpriseAccountRepository());
      app.commandcenter.CCForAllActivityInjector.injectOrganizationStore(instance, provideObservableStore());
      instance.organizationsCache = provideObservableStore();
      instance.configuration = provideAppConfig2();
    }

  }

  @Override
  public app.di2.AppCompatComponent.Builder appCompatBuilder() {
    // Returns a builder for a component that holds any AppCompatActivity and builds message-detail
    // components under it.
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
      // Builds message-detail components the same way MessageListComponentImpl does, but without
      // the message-list parent.
      return new AppCompatComponentImplMessageDetailComponentBuilder();
    }

    private final class AppCompatComponentImplMessageDetailComponentBuilder implements app.di2.MessageDetailComponent.Builder {
      private androidx.lifecycle.LifecycleOwner lifecycleOwner;
      private permissions.PermissionRequester permissionRequester;
      private app.crew.model.EntityReference entityReference;
      private String userId;
      private String messageId;
      private boolean selfMessage;
      private String messageListId;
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
      public app.di2.MessageDetailComponent.Builder id(String messageListId) {
        this.messageListId = Preconditions.checkNotNull(messageListId);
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
        // Like the other message-detail builder, selfMessage is a primitive. It has no unset
        // state, so this check always passes and an unset flag stays false.
        Preconditions.checkBuilderRequirement(selfMessage, boolean.class);
        Preconditions.checkBuilderRequirement(messageListId, String.class);
        Preconditions.checkBuilderRequirement(messageActionListener, app.message.reactions.MessageActionListener.class);
        Preconditions.checkBuilderRequirement(mode, com.garlelia.android.crew.ui.messagedetails.MessageDetailMode.class);
        return new AppCompatComponentImplMessageDetailComponentImpl(lifecycleOwner, permissionRequester, entityReference, userId, messageId, selfMessage, messageListId, messageActionListener, mode);
      }
    }

    private final class AppCompatComponentImplMessageDetailComponentImpl implements app.di2.MessageDetailComponent {
      private final androidx.lifecycle.LifecycleOwner lifecycleOwner;
      private final permissions.PermissionRequester permissionRequester;
      private final app.crew.model.EntityReference entityReference;
      private final String userId;
      private final String messageId;
      private final boolean selfMessage;
      private final String messageListId;
      private final app.message.reactions.MessageActionListener messageActionListener;
      private final com.garlelia.android.crew.ui.messagedetails.MessageDetailMode mode;

      private AppCompatComponentImplMessageDetailComponentImpl(androidx.lifecycle.LifecycleOwner lifecycleOwner, permissions.PermissionRequester permissionRequester, app.crew.model.EntityReference entityReference, String userId, String messageId, boolean selfMessage, String messageListId, app.message.reactions.MessageActionListener messageActionListener, com.garlelia.android.crew.ui.messagedetails.MessageDetailMode mode) {
        this.lifecycleOwner = lifecycleOwner;
        this.permissionRequester = permissionRequester;
        this.entityReference = entityReference;
        this.userId = userId;
        this.messageId = messageId;
        this.selfMessage = selfMessage;
        this.messageListId = messageListId;
        this.messageActionListener = messageActionListener;
        this.mode = mode;
      }

      @Override
      public void inject(com.garlelia.android.crew.ui.messagedetails.MessageDetailContentView instance) {
        app.message.reactions.MessageDetailContentViewInjector.setLifecycleOwner(instance, this.lifecycleOwner);
        app.message.reactions.MessageDetailContentViewInjector.setLogger(instance, provideLogger());
        // The same order as the message-list variant: refreshContent runs after the lifecycle
        // owner, logger and shared view model are set.
        app.message.reactions.MessageDetailContentViewInjector.setViewModel(instance, provideMessageDetailViewModel2());
        app.message.reactions.MessageDetailContentViewInjector.refreshContent(instance);
      }

      @Override
      public void inject(com.garlelia.android.crew.ui.messagedetails.MessageDetailMoreTabPagerLayout instance) {
        app.message.reactions.MessageDetailMoreTabPagerLayoutInjector.setLifecycleOwner(instance, this.lifecycleOwner);
        app.message.reactions.MessageDetailMoreTabPagerLayoutInjector.setMode(instance, this.mode);
        app.message.reactions.MessageDetailMoreTabPagerLayoutInjector.setViewModel(instance, provideMessageDetailMoreDetailsViewModel2());
      }

      @Override
      public void inject(com.garlelia.android.crew.ui.messagedetails.MessageDetailReactionsView instance) {
        app.message.reactions.MessageDetailReactionsViewInjector.setAppConfigRepository(instance, provideAppConfigRepository());
        app.message.reactions.MessageDetailReactionsViewInjector.setViewModel(instance, provideMessageDetailViewModel2());
      }

      @Override
      public void inject(com.garlelia.android.crew.ui.messagedetails.MessageDetailMoreView instance) {
        app.message.reactions.MessageDetailMoreViewInjector.setLifecycleOwner(instance, this.lifecycleOwner);
        app.message.reactions.MessageDetailMoreViewInjector.setViewModel(instance, provideMessageDetailMoreDetailsViewModel2());
      }

      @Override
      public void inject(com.garlelia.android.crew.ui.messagedetails.MessageActionView instance) {
        app.message.reactions.MessageActionViewInjector.setViewModel(instance, provideMessageDetailViewModel2());
      }

      /**
       * The detail view model kept for the life of this component, filled on first request and
       * shared by the content, reactions and action views.
       */
      private com.garlelia.android.crew.ui.messagedetails.MessageDetailViewModel messageDetailViewModel;

      private com.garlelia.android.crew.ui.messagedetails.MessageDetailViewModel provideMessageDetailViewModel2() {
        // Builds the model on the first call only; later calls return the kept one. As in the
        // message-list variant, the unlocked null check gives one shared model only when calls
        // come from a single thread.
        if (messageDetailViewModel == null) messageDetailViewModel = new com.garlelia.android.crew.ui.messagedetails.MessageDetailViewModel(provideMessageRepository(), provideIncidentsRepository(), provideUserRelationshipLiveData(), this.permissionRequester, app.image.MaxTextureSize.create(), this.messageActionListener, provideOrganizationMembershipRepository(), provideCompositeMembershipRepository(), provideClientEventTracker(), this.lifecycleOwner, this.userId, this.messageListId, this.messageId, this.selfMessage, provideObservableStore2(), provideObservableStore(), provideConversationRepository(), provideUserRepository(), provideRepositoryContainer(), provideAppConfigRepository());
        return messageDetailViewModel;
      }

      private app.image.ImageUrlBuilder provideImageUrlBuilder2() {
        // Builds a new URL builder on each call, from the server URL and the one cached OkHttp
        // client.
        return new app.image.ImageUrlBuilder(app.di2.ProvideServerUrlFactory.provide(GarleLiaComponent.this.coreAppModule, provideAppConfig2()), provideOkHttpClient());
      }

      private com.garlelia.android.crew.ui.messagedetails.MessageDetailMoreDetailsViewModel messageDetailMoreDetailsViewModel;

      private com.garlelia.android.crew.ui.messagedetails.MessageDetailMoreDetailsViewModel provideMessageDetailMoreDetailsViewModel2() {
        // Returns the kept model, or builds, refreshes once, stores and returns a new one. The
        // refresh happens only when the model is first built.
        if (messageDetailMoreDetailsViewModel != null) return messageDetailMoreDetailsViewModel;
        messageDetailMoreDetailsViewModel = app.message.reactions.MessageDetailMoreDetailsViewModelFactory.provide(provideReadReceiptRepository(), provideMessageRepository(), provideMessageReactionHistoryRepository(), provideCompositeMembershipDataSource(), provideConversationRepository(), provideOkHttpClient(), provideImageUrlBuilder2(), this.lifecycleOwner, this.userId, this.messageId, this.messageListId, provideObservableStore2(), this.mode, provideContext());
        app.message.reactions.ViewModelRefresher.refresh(messageDetailMoreDetailsViewModel);
        return messageDetailMoreDetailsViewModel;
      }

    }

  }

  @Override
  public void inject(com.garlelia.android.crew.ui.onboard.InviteContactsController instance) {
    // The contacts controller gets a membership repository, an organization repository and a
    // RepositoryContainer, each built for this call.
    com.garlelia.android.crew.ui.onboard.ContactsControllerInjector.injectMembershipRepository(instance, provideOrganizationMembershipRepository());
    com.garlelia.android.crew.ui.onboard.ContactsControllerInjector.injectOrganizationRepository(instance, provideOrganizationRepository());
    com.garlelia.android.crew.ui.onboard.ContactsControllerInjector.injectRepositoryContainer(instance, provideRepositoryContainer());
  }

  @Override
  public experiments.ExperimentManager experimentManager() {
    // Returns the one cached ExperimentManager.
    return provideExperimentManager();
  }

  @Override
  public void inject(app.session.UserLookup instance) {
    // The helper and the direct field each receive their own UserRepository.
    app.session.Assignments.setUserRepository(instance, provideUserRepository());
    instance.userRepository = provideUserRepository();
  }

  @Override
  public void inject(com.garlelia.android.crew.ui.location.LocationActivity instance) {
    com.garlelia.android.crew.ui.location.LocationActivityInjector.setGroupRepository(instance, provideGroupRepository());
  }

  @Override
  public void inject(com.garlelia.android.crew.ui.creategroup.CreateGroupRecyclerModel instance) {
    // The user cache is the cached store; the four repositories are built for this call.
    com.garlelia.android.crew.ui.creategroup.CreateGroupInjector.injectGroupRepository(instance, provideGroupRepository());
    com.garlelia.android.crew.ui.creategroup.CreateGroupInjector.injectGroupToUserMembershipRepository(instance, provideGroupToUserMembershipRepository());
    com.garlelia.android.crew.ui.creategroup.CreateGroupInjector.injectUsersCache(instance, provideObservableStore2());
    com.garlelia.android.crew.ui.creategroup.CreateGroupInjector.injectOrganizationMembershipRepository(instance, provideOrganizationMembershipRepository());
    com.garlelia.android.crew.ui.creategroup.CreateGroupInjector.injectOrganizationRepository(instance, provideOrganizationRepository());
  }

  @Override
  public void inject(api2.MessageQueue instance) {
    // The queue's entity pusher is a new EntityEventRelayHolder around the cached PublishRelay, so
    // what it pushes reaches the same relay the shared entity Observable is derived from.
    api2.FieldInjector.setDocumentRepository(instance, provideDocumentRepository());
    api2.FieldInjector.setEntityRepositoryPusher(instance, provideEntityEventRelayHolder());
    api2.FieldInjector.setConversationCreateRepository(instance, provideConversationCreateRepository());
    api2.FieldInjector.setMessageRepository(instance, provideMessageRepository());
  }

  @Override
  public app.di2.DisplayOrgQRCodeComponent.Builder displayOrgQRCodeBuilder() {
    // Returns a new builder. Each component injects one DisplayOrgQRCodeActivity.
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
      // permissionFactory is set twice, through the injector and then directly, and each time it
      // receives a separately built RepositoryContainer.
      injection.coworkers.DisplayOrgQRCodeActivityInjector.injectOrganizationRepository(instance, provideOrganizationRepository());
      injection.coworkers.DisplayOrgQRCodeActivityInjector.injectPermissionFactory(instance, provideRepositoryContainer());
      instance.permissionFactory = provideRepositoryContainer();
    }

  }

  @Override
  public app.di2.AddOnInstallComponent.Builder addOnInstallBuilder() {
    // Returns a new builder. Each component holds one AddOnInstallActivity.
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
      // The fragment's view model, lifecycle owner and alert events are built for this injection.
      // The alert live data comes from the add-on install module's UserStateLiveDataProvider.
      instance.viewModel = provideAddOnInstallViewModel();
      instance.logger = provideLogger();
      instance.gson = provideGson();
      instance.lifecycleOwner = provideLifecycleOwner();
      instance.application = provideApplication();
      instance.alertEvents = provideMutableLiveData2();
    }

    @Override
    public void inject(com.garlelia.android.crew.ui.addon.components.ContactPickerLayout instance) {
      // ContactPickerLayout gets a permission requester derived from the add-on install activity.
      addon2.ContactPickerBinder.bindRequester(instance, providePermissionRequester2());
    }

    private permissions.PermissionRequester providePermissionRequester2() {
      // The requester is built from the add-on install activity by the install module.
      return app.di2.AddOnInstallEntityProvider.provide(GarleLiaComponent.this.addOnInstallModule, this.activity);
    }

    private androidx.lifecycle.LifecycleOwner provideLifecycleOwner() {
      // The lifecycle owner is derived from the add-on install activity.
      return app.di2.AddOnInstallLifecycleProvider.provide(GarleLiaComponent.this.addOnInstallModule, this.activity);
    }

    private com.garlelia.android.crew.ui.addon.authentication.AddOnInstallViewModel provideAddOnInstallViewModel() {
      // The install view model combines the add-ons3 AddOnRepository, which needs only a logger
      // and Gson, with the DAO-backed AddOnCache.
      return new com.garlelia.android.crew.ui.addon.authentication.AddOnInstallViewModel(provideAddOnRepository(), provideGson(), provideContext(), provideCardTextFormatter(), provideAppConfig2(), provideLogger(), provideLifecycleOwner(), provideAddOnCache());
    }

  }

  @Override
  public app.di2.TimeOffListComponent.Builder timeOffListBuilder() {
    // Returns a new builder that needs a date-range controller and a ScopedActivity.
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
      // The view model uses the scoped activity as its lifecycle owner. The membership repository
      // is built separately for this field.
      instance.viewModel = provideTimeOffListViewModel();
      instance.membershipRepository = provideMembershipRepository();
    }

    private androidx.lifecycle.LifecycleOwner provideLifecycleOwner() {
      // The lifecycle owner is taken from the scoped activity through ActivityLifecycleProvider.
      return app.di2.ActivityLifecycleProvider.provide(GarleLiaComponent.this.appCompatActivityModule, this.scopedActivity);
    }

    private com.garlelia.android.crew.ui.timeoff.TimeOffListViewModel provideTimeOffListViewModel() {
      // The time-off list view model needs users, calendar items, the app config and the lifecycle
      // owner.
      return new com.garlelia.android.crew.ui.timeoff.TimeOffListViewModel(provideUserRepository(), provideCalendarItemRepository(), provideAppConfig2(), provideLifecycleOwner());
    }

  }

  @Override
  public void inject(app.calendaritem.form.ScheduleViewModel instance) {
    // Eight helper setters, then six direct assignments from fresh provide calls. The user cache
    // is the same cached store both times; the repositories assigned directly are separate
    // instances from the helper's. setWeeklyDefinitionsSummaryRepository receives a
    // WeekDefinitionLiveData.
    app.calendaritem.form.PlayerFieldSetters.setCalendarItemRepository(instance, provideCalendarItemRepository());
    app.calendaritem.form.PlayerFieldSetters.setJobRepository(instance, provideJobRepository());
    app.calendaritem.form.PlayerFieldSetters.setCompositeOrganizationMembershipRepository(instance, provideCompositeMembershipRepository());
    app.calendaritem.form.PlayerFieldSetters.setGroupRepository(instance, provideGroupRepository());
    app.calendaritem.form.PlayerFieldSetters.setOrganizationRepository(instance, provideOrganizationRepository());
    app.calendaritem.form.PlayerFieldSetters.setUserCache(instance, provideObservableStore2());
    app.calendaritem.form.PlayerFieldSetters.setWeeklyDefinitionsSummaryRepository(instance, provideWeekDefinitionLiveData());
    app.calendaritem.form.PlayerFieldSetters.setWeeklyShiftSummaryRepository(instance, provideShiftRepository());
    instance.mUserCache = provideObservableStore2();
    instance.mOrganizationRepository = provideOrganizationRepository();
    instance.weeklyDefinitionsSummaryRepository = provideWeekDefinitionLiveData();
    instance.weeklyShiftSummaryRepository = provideShiftRepository();
    instance.mCompositeOrganizationMembershipRepository = provideCompositeMembershipRepository();
    instance.mGroupRepository = provideGroupRepository();
  }

  @Override
  public void inject(app.addons.ListController instance) {
    // ListController's repository is an OrganizationMembershipRepository.
    app.addons.ListControllerBindings.setRepository(instance, provideOrganizationMembershipRepository());
  }

  @Override
  public void inject(com.garlelia.android.crew.ui.calendaritem.edit.EditCalendarItemActivity instance) {
    // The batch webservice is requested twice, once for the members injector and once for the
    // direct field; each request asks the service module's factory again.
    com.garlelia.android.crew.ui.calendaritem.edit.EditCalendarItemMembersInjector.injectBatchWebService(instance, provideBatchApi());
    com.garlelia.android.crew.ui.calendaritem.edit.EditCalendarItemMembersInjector.injectCalendarItemRepository(instance, provideCalendarItemRepository());
    instance.batchWebService = provideBatchApi();
  }

  @Override
  public void inject(app.selsator.SelsaTorPresenter instance) {
    // Seven fields. weekDefinitionRepository receives a WeekDefinitionLiveData,
    // weekDefinitionSummaryRepository receives a ShiftRepository, and recurrenceScheduleRepository
    // a RecurrenceScheduleCache.
    instance.organizationMembershipsRepository = provideOrganizationMembershipRepository();
    instance.weekDefinitionRepository = provideWeekDefinitionLiveData();
    instance.calendarItemRepository = provideCalendarItemRepository();
    instance.weekDefinitionSummaryRepository = provideShiftRepository();
    instance.recurrenceScheduleRepository = provideRecurrenceScheduleCache();
    instance.organizationRepository = provideOrganizationRepository();
    instance.permissionFactory = provideRepositoryContainer();
  }

  @Override
  public void inject(addon.settings.AddOnSettingsController instance) {
    // The add-on settings controller gets a repository and the cached group DAO directly.
    instance.organizationAddOnRepository = provideOrganizationAddOnRepository();
    instance.groupDao = provideGroupDao();
  }

  @Override
  public void inject(com.garlelia.android.crew.push.PushListenerService instance) {
    // The push listener gets a new UserRepository and the cached organization DAO.
    instance.mUserRepository = provideUserRepository();
    instance.mOrganizationDao = provideOrganizationDao();
  }

  @Override
  public void inject(app.calendaritem.form.CalendarItemFormFragment instance) {
    // The permission factory and recurrence repository are each set through the helpers and again
    // directly, from two separate provide calls each. The fragment-scoped Hilt component repeats
    // this pattern.
    app.calendaritem.form.FragmentFieldSetters.setPermissionFactory(instance, provideRepositoryContainer());
    app.calendaritem.form.FragmentFieldSetters.setRecurrenceScheduleRepository(instance, provideRecurrenceScheduleCache());
    instance.permissionFactory = provideRepositoryContainer();
    instance.recurrenceScheduleRepository = provideRecurrenceScheduleCache();
  }

  @Override
  public app.image.ImageRequestBuilder getImageRequestBuilder() {
    // Each call builds the whole image chain again: Glide cache, loader, URL builder and request
    // builder. Only the OkHttp client inside is shared.
    return provideImageRequestBuilder();
  }

  @Override
  public app.socket.SocketEmitter getSocketClient() {
    // Each call builds a new OkHttpSocketClient, with its own subscription, heartbeat and stream
    // managers, wrapped by the service module. NetworkTracker asks for one lazily, once, and keeps
    // it. Every client built here shares the two cached socket relays and the cached OkHttp
    // client.
    return provideSocketEmitter();
  }

  @Override
  public io.reactivex.rxjava3.core.Observable<app.entityoperation.EntityOperation> getEntityEventStream() {
    // Returns the one cached entity-event Observable, the same object every repository's event
    // strategy is built on.
    return provideObservable();
  }

  @Override
  public void inject(com.garlelia.android.crew.ui.selsator.AddToGroupOrConversationActivity instance) {
    // The activity's group repository is set through selsator.ActivityFieldSetter.
    selsator.ActivityFieldSetter.setGroupRepository(instance, provideGroupRepository());
  }

  @Override
  public void inject(com.garlelia.android.crew.Application instance) {
    // The observer is the cached instance. Per the comment on its provider, Application feeds it
    // from the process lifecycle and view models read it; HomeViewModel receives this same object.
    // The geofence controller is new.
    com.garlelia.android.crew.ApplicationInjector.setAppLifecycleObserver(instance, provideAppLifecycleObserver());
    com.garlelia.android.crew.ApplicationInjector.setGeofenceManager(instance, provideGeofenceController());
  }

  @Override
  public void inject(selsator.AddToGroupViewModel instance) {
    // The add-to-group view model gets four repositories and the cached user store, all set
    // through ViewModelFieldSetters.
    selsator.ViewModelFieldSetters.setGroupRepository(instance, provideGroupRepository());
    selsator.ViewModelFieldSetters.setMembershipRepository(instance, provideMembershipRepository());
    selsator.ViewModelFieldSetters.setOrganizationMembershipRepository(instance, provideOrganizationMembershipRepository());
    selsator.ViewModelFieldSetters.setOrganizationRepository(instance, provideOrganizationRepository());
    selsator.ViewModelFieldSetters.setUsersCache(instance, provideObservableStore2());
  }

  @Override
  public void inject(com.garlelia.android.crew.ui.creategroup.CreateGroupActivity instance) {
    // CreateGroupActivity's data store is a DAO-backed GroupRepository, set through its binder.
    com.garlelia.android.crew.ui.creategroup.CreateGroupActivityBinder.setDataStore(instance, provideGroupRepository());
  }

  @Override
  public void inject(app.addons.FakeConversationModel instance) {
    // The fake conversation model's user repository is the cached user store, not a
    // UserRepository.
    app.addons.ObservableBinder.bindUserRepository(instance, provideObservableStore2());
  }

  @Override
  public void inject(com.garlelia.android.crew.ui.groupdetails.AssignTaskPresenter instance) {
    // The assign-task presenter reads locations through LocationLiveData and group metadata
    // through GroupMetadataDataSource, both built for this call.
    instance.groupRepository = provideGroupRepository();
    instance.locationRepository = provideLocationLiveData();
    instance.conversationRepository = provideConversationRepository();
    instance.groupMetadataRepository = provideGroupMetadataDataSource();
    instance.userRepository = provideUserRepository();
  }

  @Override
  public void inject(app.resources3.RecurrenceFragment instance) {
    // The recurrence fragment gets a RepositoryContainer and a RecurrenceScheduleCache.
    instance.permissionFactory = provideRepositoryContainer();
    instance.recurrenceScheduleRepository = provideRecurrenceScheduleCache();
  }

  @Override
  public com.garlelia.android.crew.ui.message.MessageListAdapterComponent.Builder getAdapterComponentBuilder() {
    // Returns a new builder that needs a LoaderManager.
    return new MessageListAdapterComponentBuilder();
  }

  private final class MessageListAdapterComponentBuilder implements com.garlelia.android.crew.ui.message.MessageListAdapterComponent.Builder {
    private androidx.loader.app.LoaderManager loaderManager;

    @Override
    public com.garlelia.android.crew.ui.message.MessageListAdapterComponent.Builder loaderManager(androidx.loader.app.LoaderManager loaderManager) {
      this.loaderManager = Preconditions.checkNotNull(loaderManager);
      return this;
    }

    @Override
    public com.garlelia.android.crew.ui.message.MessageListAdapterComponent build() {
      Preconditions.checkBuilderRequirement(loaderManager, androidx.loader.app.LoaderManager.class);
      return new MessageListAdapterComponentImpl(loaderManager);
    }
  }

  private final class MessageListAdapterComponentImpl implements com.garlelia.android.crew.ui.message.MessageListAdapterComponent {
    private final androidx.loader.app.LoaderManager loaderManager;
    /**
     * One LoaderArrayModule per adapter component, used to assemble the loader array.
     */
    private final app.di2.LoaderArrayModule loaderArrayModule = new app.di2.LoaderArrayModule();

    private MessageListAdapterComponentImpl(androidx.loader.app.LoaderManager loaderManager) {
      this.loaderManager = loaderManager;
    }

    @Override
    public void inject(com.garlelia.android.crew.ui.message.MessageListAdapter instance) {
      // The adapter's entity pusher wraps the cached PublishRelay. Its lazy loader is a new
      // TypeLoaderCache over a card loader and a message loader.
      com.garlelia.android.crew.ui.message.MessageListInjector.setEntityRepositoryPusher(instance, provideEntityEventRelayHolder());
      com.garlelia.android.crew.ui.message.MessageListInjector.setLazyLoader(instance, provideTypeLoaderCache());
      com.garlelia.android.crew.ui.message.MessageListInjector.setEventTracker(instance, provideClientEventTracker());
    }

    private app.data2.CardLoader provideCardLoader() {
      // The card loader reads through a new CardRepository with the application context.
      return new app.data2.CardLoader(provideContext(), provideCardRepository());
    }

    private app.data2.MessageLoader provideMessageLoader() {
      // The message loader reads straight from the cached message DAO.
      return new app.data2.MessageLoader(provideMessageDao());
    }

    private app.lazyload.TypeLoaderCache provideTypeLoaderCache() {
      // The array passes the card loader first and the message loader second; how TypeLoaderCache
      // uses that order is decided by the array provider and the cache.
      return new app.lazyload.TypeLoaderCache(app.di2.ArrayProvider.provide(this.loaderArrayModule, provideCardLoader(), provideMessageLoader()));
    }

  }

  @Override
  public com.garlelia.android.crew.membershipdetails.groupdetails.di.MembershipDetailsComponent membershipDetailsComponent() {
    // A new component on every call, with no builder. The component itself holds the three
    // setters, and groupDetailDetailsComponent checks that they were called.
    return new MembershipDetailsComponentImpl();
  }

  /**
   * The signed-in scope, bound by the crew-scope component that Application builds at sign-in.
   */
  private app.scope.CrewScope provideCrewScope() {
    // Read on every call rather than cached, so each injection sees the scope Application holds at
    // that moment.
    return com.garlelia.android.crew.Application.getInstance().getCrewScope().crewScope();
  }

  private String provideCurrentUserId() {
    // Derived from the app config on every call, so values built later follow the current config.
    // Objects that already received the id keep the value they were given.
    return app.di2.ProvideCurrentUserIdFactory.provide(GarleLiaComponent.this.coreAppModule, provideAppConfig2());
  }

  private final class MembershipDetailsComponentImpl implements com.garlelia.android.crew.membershipdetails.groupdetails.di.MembershipDetailsComponent {
    /**
     * The two live-data objects and the activity set through the chained setters below. All three
     * stay null until set.
     */
    private androidx.lifecycle.MutableLiveData<com.garlelia.android.crew.membershipdetails.common.MembershipAction> actionLiveData;
    private androidx.lifecycle.MutableLiveData<com.garlelia.android.crew.membershipdetails.common.MembershipDetailsState> adapterLiveData;
    private com.garlelia.android.crew.ui.common.BaseCrewActivity activity;

    private MembershipDetailsComponentImpl() {
    }

    @Override
    public void inject(com.garlelia.android.crew.membershipdetails.groupdetails.GroupDetailsFragment instance) {
      // Injecting the fragment needs none of the setters; it reads the current scope and user id.
      instance.crew = provideCrewScope();
      instance.userId = provideCurrentUserId();
    }

    @Override
    public com.garlelia.android.crew.membershipdetails.groupdetails.di.MembershipDetailsComponent actionLiveData(androidx.lifecycle.MutableLiveData<com.garlelia.android.crew.membershipdetails.common.MembershipAction> actionLiveData) {
      // The setters return this, so the component acts as its own builder; each rejects null at
      // once.
      this.actionLiveData = Preconditions.checkNotNull(actionLiveData);
      return this;
    }

    @Override
    public com.garlelia.android.crew.membershipdetails.groupdetails.di.MembershipDetailsComponent adapterLiveData(androidx.lifecycle.MutableLiveData<com.garlelia.android.crew.membershipdetails.common.MembershipDetailsState> adapterLiveData) {
      this.adapterLiveData = Preconditions.checkNotNull(adapterLiveData);
      return this;
    }

    @Override
    public com.garlelia.android.crew.membershipdetails.groupdetails.di.MembershipDetailsComponent activity(com.garlelia.android.crew.ui.common.BaseCrewActivity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public com.garlelia.android.crew.membershipdetails.groupdetails.di.GroupDetailsComponent groupDetailDetailsComponent() {
      // Throws IllegalStateException naming the first of the three values still unset. Each call
      // returns a new group-details component with its own cached adapter and view model.
      Preconditions.checkBuilderRequirement(actionLiveData, androidx.lifecycle.MutableLiveData.class);
      Preconditions.checkBuilderRequirement(adapterLiveData, androidx.lifecycle.MutableLiveData.class);
      Preconditions.checkBuilderRequirement(activity, com.garlelia.android.crew.ui.common.BaseCrewActivity.class);
      return new GroupDetailsComponentImpl();
    }

    private final class GroupDetailsComponentImpl implements com.garlelia.android.crew.membershipdetails.groupdetails.di.GroupDetailsComponent {
      /**
       * One adapter per group-details component, built on first use with the action live data and
       * the current user id read at that moment.
       */
      private final Provider<com.garlelia.android.crew.membershipdetails.common.MembershipDetailsAdapter> membershipDetailsAdapterProvider = DoubleCheck.provider(() -> new com.garlelia.android.crew.membershipdetails.common.MembershipDetailsAdapter(MembershipDetailsComponentImpl.this.actionLiveData, provideCurrentUserId()));

      /**
       * One view model per group-details component. Its first get() also wires the cached adapter
       * to that view model.
       */
      private final Provider<com.garlelia.android.crew.membershipdetails.groupdetails.GroupDetailsAdapterViewModel> groupDetailsAdapterViewModelProvider = DoubleCheck.provider(() -> provideGroupDetailsAdapterViewModel());

      @Override
      public void groupDetailsComponent(com.garlelia.android.crew.membershipdetails.groupdetails.GroupDetailsFragment instance) {
        // The group id is read from the intent here, and read again inside the view model's
        // construction.
        instance.groupId = provideGroupId();
        instance.membershipDetailsAdapter = membershipDetailsAdapterProvider.get();
        instance.viewModel = groupDetailsAdapterViewModelProvider.get();
      }

      /**
       * The group whose details GroupDetailsActivity shows, from its intent's "groupId" extra.
       */
      private String provideGroupId() {
        // getStringExtra returns null when the intent has no "groupId" extra, and checkNotNull
        // then throws NullPointerException with this message. A screen opened without that extra
        // fails when the fragment is injected.
        return Preconditions.checkNotNull(MembershipDetailsComponentImpl.this.activity.getIntent().getStringExtra("groupId"), "Cannot return null from a non-@Nullable @Provides method");
      }

      /**
       * The rows' view model: the adapter reads its rows from it, and it follows the host
       * activity's lifecycle (it loads on start and lets go of its repositories on destroy).
       */
      private com.garlelia.android.crew.membershipdetails.groupdetails.GroupDetailsAdapterViewModel provideGroupDetailsAdapterViewModel() {
        com.garlelia.android.crew.membershipdetails.common.MembershipDetailsAdapter adapter = membershipDetailsAdapterProvider.get();
        // provideMembershipRepository is called three times, so the view model receives three
        // separate MembershipRepository instances. The adapter obtained just before is the cached
        // one, so the view model and the fragment see the same adapter.
        com.garlelia.android.crew.membershipdetails.groupdetails.GroupDetailsAdapterViewModel viewModel = new com.garlelia.android.crew.membershipdetails.groupdetails.GroupDetailsAdapterViewModel(provideGroupId(), provideCurrentUserId(), provideCrewScope(), provideMembershipRepository(), provideMembershipRepository(), provideMembershipRepository(), provideUserRepository(), provideGroupRepository(), provideEnterpriseAccountRepository(), provideOrganizationRepository(), adapter, provideRepositoryContainer(), provideConnectedUserCache(), provideClock(), MembershipDetailsComponentImpl.this.actionLiveData, MembershipDetailsComponentImpl.this.adapterLiveData, provideContext(), MembershipDetailsComponentImpl.this.activity);
        // The adapter is told about the view model only after the view model is built, since the
        // view model's constructor itself takes the adapter.
        adapter.setViewModel(viewModel);
        // The activity becomes the lifecycle owner only after construction.
        viewModel.setLifecycleOwner(MembershipDetailsComponentImpl.this.activity);
        return viewModel;
      }

    }

  }

  @Override
  public com.garlelia.android.crew.membershipdetails.conversationdetails.di.ConversationDetailsComponent.Builder conversationDetailsBuilder() {
    // The builder comes from ConversationDetailsComponentImpl and is handed four values evaluated
    // now. The RepositoryContainer, the clock and the connected-user cache are fresh for each
    // builder.
    return new com.garlelia.android.crew.membershipdetails.conversationdetails.di.ConversationDetailsComponentImpl.Builder(provideRepositoryContainer(), provideClock(), provideConnectedUserCache(), provideClientEventTracker());
  }

  @Override
  public appgraph.AppInitializer getAppInitializer() {
    // Returns a new AppInitializer on each call.
    return provideAppInitializer();
  }

  @Override
  public void onFileDownload(io.crew.files.work.FileDownload instance) {
    // FileDownload receives a new DocumentRepository and the cached document cache DAO.
    instance.documentRepository = provideDocumentRepository();
    instance.documentCacheDao = provideDocumentCacheDao();
  }

  @Override
  public void onFileUpload(io.crew.files.work.FileUpload instance) {
    // FileUpload receives only a new DocumentRepository.
    instance.documentRepository = provideDocumentRepository();
  }

  @Override
  public void injectGoldStarReasonFragment(io.crew.android.goldstar.GoldStarReasonFragment instance) {

  }

  @Override
  public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
    // Each build() gives a new retained component with its own retained-lifecycle provider.
    // Activity components are built beneath it.
    return new ActivityRetainedCBuilder();
  }

  private final class ActivityRetainedCBuilder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {

    @Override
    public dagger.hilt.android.components.ActivityRetainedComponent build() {
      return new ActivityRetainedCImpl();
    }
  }

  /**
   * The root of the Hilt-style tree: ActivityCImpl and ViewModelCImpl are nested in it, and
   * FragmentCImpl inside ActivityCImpl. Each still reaches the outer component's provide methods.
   */
  private final class ActivityRetainedCImpl extends com.garlelia.android.crew.CrewComponentHolder {
    /**
     * The retained lifecycle is created by the Hilt factory on first request and then kept for
     * this retained component.
     */
    private final javax.inject.Provider<dagger.hilt.android.ActivityRetainedLifecycle> activityRetainedLifecycleProvider =
        DoubleCheck.provider(dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.create());

    private ActivityRetainedCImpl() {
    }

    @Override
    public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
      // Returns a new activity-component builder on every call.
      return new ActivityCBuilder();
    }

    @Override
    public dagger.hilt.android.ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // The retained lifecycle object, the same one on every call for this retained component.
      return activityRetainedLifecycleProvider.get();
    }

    private final class ActivityCBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
      private android.app.Activity activity;

      @Override
      public dagger.hilt.android.internal.builders.ActivityComponentBuilder activity(android.app.Activity activity) {
        this.activity = Preconditions.checkNotNull(activity);
        return this;
      }

      @Override
      public dagger.hilt.android.components.ActivityComponent build() {
        // The activity is required. Each build makes a component that reads intent extras from
        // that activity.
        Preconditions.checkBuilderRequirement(activity, android.app.Activity.class);
        return new ActivityCImpl(activity);
      }
    }

    /**
     * Holds one android.app.Activity. The assisted-id injections below read their values from this
     * activity's intent through small reader classes.
     */
    private final class ActivityCImpl extends com.garlelia.android.crew.CrewBaseComponent {
      private final android.app.Activity activity;

      private ActivityCImpl(android.app.Activity activity) {
        this.activity = activity;
      }

      @Override
      public void injectProfileActivity(com.garlelia.android.crew.profile.ProfileActivity instance) {

      }

      @Override
      public void injectAdminAvailabilityIntroActivity(com.garlelia.android.crew.ui.availability.AdminAvailabilityIntroActivity instance) {
        // The tracker and both repositories go in through the members injector. Then the
        // membership field is set again directly from a separate repository instance.
        com.garlelia.android.crew.ui.availability.AdminAvailabilityIntroMembersInjector.injectTracker(instance, provideClientEventTracker());
        com.garlelia.android.crew.ui.availability.AdminAvailabilityIntroMembersInjector.injectOrganizationRepository(instance, provideOrganizationRepository());
        com.garlelia.android.crew.ui.availability.AdminAvailabilityIntroMembersInjector.injectOrganizationMembershipRepository(instance, provideOrganizationMembershipRepository());
        instance.mOrganizationMembershipRepository = provideOrganizationMembershipRepository();
      }

      @Override
      public void inject(com.garlelia.android.crew.ui.availability.AvailabilityRequestedActivity instance) {

      }

      @Override
      public void injectAvailabilityRequestedConfirmationActivity(com.garlelia.android.crew.ui.availability.AvailabilityRequestedConfirmationActivity instance) {

      }

      @Override
      public void injectManageAvailabilityActivity(com.garlelia.android.crew.ui.availability.ManageAvailabilityActivity instance) {

      }

      @Override
      public void inject(com.garlelia.android.crew.ui.availability.OrganizationAvailabilityActivity instance) {

      }

      @Override
      public void injectUserAvailabilityActivity(com.garlelia.android.crew.ui.availability.UserAvailabilityActivity instance) {

      }

      @Override
      public void injectEnterAvailabilityActivity(com.garlelia.android.crew.ui.availability.EnterAvailabilityActivity instance) {

      }

      @Override
      public void inject(com.garlelia.android.crew.ui.calendaritem.create.CreateCalendarItemActivity instance) {
        // The same calendar-item injection as the top-level method; both give the activity a new
        // repository.
        com.garlelia.android.crew.ui.calendaritem.create.CreateCalendarItemMembersInjector.injectCalendarItemRepository(instance, provideCalendarItemRepository());
      }

      @Override
      public void inject(com.garlelia.android.crew.ui.calendaritem.edit.EditCalendarItemActivity instance) {
        com.garlelia.android.crew.ui.calendaritem.edit.EditCalendarItemMembersInjector.injectBatchWebService(instance, provideBatchApi());
        com.garlelia.android.crew.ui.calendaritem.edit.EditCalendarItemMembersInjector.injectCalendarItemRepository(instance, provideCalendarItemRepository());
        instance.batchWebService = provideBatchApi();
      }

      @Override
      public void injectActivity(com.garlelia.android.crew.ui.message.MessageListActivity instance) {
        // MessageListActivity receives seven direct fields here, then the eleven helper-set values
        // that the message-list component also sets. The user store goes in twice, as member cache
        // and as user cache, and is the same cached object both times.
        instance.readReceiptManager = provideReadReceiptManager();
        instance.cardApi = provideCardApi();
        instance.messageRepository = provideMessageRepository();
        instance.repositoryContainer = provideRepositoryContainer();
        instance.shiftRepository = provideShiftRepository();
        instance.addOnCache = provideAddOnCache();
        instance.documentRepository = provideDocumentRepository();
        com.garlelia.android.crew.ui.message.MessageListActivityFieldInjector.setCardRepository(instance, provideCardRepository());
        com.garlelia.android.crew.ui.message.MessageListActivityFieldInjector.setAppConfig(instance, provideAppConfig2());
        com.garlelia.android.crew.ui.message.MessageListActivityFieldInjector.setConversationRepository(instance, provideConversationRepository());
        com.garlelia.android.crew.ui.message.MessageListActivityFieldInjector.setConversationMembershipRepository(instance, provideMembershipDataSource());
        com.garlelia.android.crew.ui.message.MessageListActivityFieldInjector.setEnterpriseAccountRepository(instance, provideEnterpriseAccountRepository());
        com.garlelia.android.crew.ui.message.MessageListActivityFieldInjector.setEventTracker(instance, provideClientEventTracker());
        com.garlelia.android.crew.ui.message.MessageListActivityFieldInjector.setGroupRepository(instance, provideGroupRepository());
        com.garlelia.android.crew.ui.message.MessageListActivityFieldInjector.setMemberCache(instance, provideObservableStore2());
        com.garlelia.android.crew.ui.message.MessageListActivityFieldInjector.setOrganizationRepository(instance, provideOrganizationRepository());
        com.garlelia.android.crew.ui.message.MessageListActivityFieldInjector.setOrganizationsCache(instance, provideObservableStore());
        com.garlelia.android.crew.ui.message.MessageListActivityFieldInjector.setUserCache(instance, provideObservableStore2());
      }

      @Override
      public void inject(com.garlelia.android.crew.ui.zaldanix.ZaldaNixActivity instance) {
        com.garlelia.android.crew.ui.zaldanix.ZaldaNixActivityMembersInjector.injectLogger(instance, provideLogger());
      }

      @Override
      public dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Hilt's factory receives the view-model key set and a new ViewModelCBuilder. A view model
        // whose name is in the set is then built through a fresh ViewModelCImpl.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(GarleLiaComponent.this.viewModelKeys(), new ViewModelCBuilder());
      }

      @Override
      public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder() {
        // Returns a new fragment-component builder each call.
        return new FragmentCBuilder();
      }

      @Override
      public void injectActivity(io.crew.android.conversationexport.ConversationExportActivity instance) {

      }

      @Override
      public void inject(io.crew.android.details.EntityDetailActivity instance) {

      }

      @Override
      public void inject(io.crew.android.goldstar.GoldStarActivity instance) {

      }

      @Override
      public void injectGroupActivity(io.crew.android.groups.GroupActivity instance) {

      }

      @Override
      public void injectActivity(io.crew.android.linkedaccounts.LinkedAccountsActivity instance) {

      }

      @Override
      public void injectAssignmentHolderActivity(io.crew.calendar.assignmentholder.AssignmentHolderActivity instance) {
        // A new AssignmentIntentReader is made for each of the three values. The calendar item id,
        // the existing member's user id and the mode are each read from this activity's intent.
        io.crew.calendar.assignmentholder.AssignmentHolderActivityMembers.injectCalendarItemId(instance, io.crew.calendar.assignmentholder.AssignmentHolderStringExtra.provideCalendarItemId(new io.crew.calendar.assignmentholder.AssignmentIntentReader(), this.activity));
        io.crew.calendar.assignmentholder.AssignmentHolderActivityMembers.injectMemberUserId(instance, new io.crew.calendar.assignmentholder.AssignmentIntentReader().getExistingMemberUserId(this.activity));
        io.crew.calendar.assignmentholder.AssignmentHolderActivityMembers.injectMode(instance, io.crew.calendar.assignmentholder.AssignmentHolderModeExtra.provideMode(new io.crew.calendar.assignmentholder.AssignmentIntentReader(), this.activity));
      }

      @Override
      public void injectCalendarCoverageActivity(io.crew.calendar.coverage.CalendarCoverageActivity instance) {

      }

      @Override
      public void injectActivity(io.crew.calendar.detail.DetailActivity instance) {
        // The detail activity's calendar-item id comes from the activity's arguments through
        // CalendarItemArgs.
        instance.calendarItemId = io.crew.calendar.detail.ActivityKeyProvider.provide(new io.crew.calendar.detail.CalendarItemArgs(), this.activity);
      }

      @Override
      public void injectActivity(io.crew.calendar.multidaytimeoff.MultiDayTimeOffActivity instance) {

      }

      @Override
      public void inject(io.crew.calendar.organizationshiftrequest.OrganizationShiftRequestActivity instance) {
        // The organization id is extracted from the activity by OrganizationIdExtractor, through
        // the view-model key helper.
        io.crew.calendar.organizationshiftrequest.OrganizationShiftRequestActivityInjector.setOrganizationId(instance, io.crew.calendar.organizationshiftrequest.OrganizationShiftRequestViewModelKey.activityViewModelKey(new io.crew.calendar.organizationshiftrequest.OrganizationIdExtractor(), this.activity));
      }

      @Override
      public void inject(io.crew.calendar.today.CalendarTodayActivity instance) {

      }

      @Override
      public void inject(io.crew.files.activity.FilesActivity instance) {

      }

      @Override
      public void injectHomeActivity(io.crew.home.home.HomeActivity2 instance) {

      }

      @Override
      public void injectActivity(io.crew.skeleton.activity.SkeletonActivity instance) {
        // The skeleton activity's organization id comes from the activity's extras.
        io.crew.skeleton.activity.SkeletonActivityFields.injectOrganizationId(instance, io.crew.skeleton.activity.SkeletonActivityKeyProvider.getActivityKey(new io.crew.skeleton.activity.ActivityExtras(), this.activity));
      }

      @Override
      public void injectTaskActivity(io.crew.tasks.activity.TaskActivity instance) {
        // The task activity gets the current user id from the config and the organization id found
        // on the activity by a new TaskActivityModule.
        io.crew.tasks.activity.TaskActivityAccessor.setCurrentUserId(instance, provideCurrentUserId());
        io.crew.tasks.activity.TaskActivityAccessor.setOrganizationId(instance, new io.crew.tasks.activity.TaskActivityModule().findOrganizationId(this.activity));
      }

      private final class FragmentCBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {
        private androidx.fragment.app.Fragment fragment;

        @Override
        public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragment(androidx.fragment.app.Fragment fragment) {
          this.fragment = Preconditions.checkNotNull(fragment);
          return this;
        }

        @Override
        public dagger.hilt.android.components.FragmentComponent build() {
          // The fragment is required before build().
          Preconditions.checkBuilderRequirement(fragment, androidx.fragment.app.Fragment.class);
          return new FragmentCImpl(fragment);
        }
      }

      /**
       * Holds one fragment. Its injections mostly hand out assisted factories, which build a view
       * model only when the fragment calls create with its runtime arguments.
       */
      private final class FragmentCImpl extends com.garlelia.android.crew.CrewScreenBase implements app.whatsnew.FragmentInjector {
        private final androidx.fragment.app.Fragment fragment;

        private FragmentCImpl(androidx.fragment.app.Fragment fragment) {
          this.fragment = fragment;
        }

        @Override
        public void injectManageAvailabilityFragment(com.garlelia.android.crew.ui.availability.ManageAvailabilityFragment instance) {
          // The availability fragments each get the analytics tracker from the core module, and
          // several also get the app config.
          com.garlelia.android.crew.ui.availability.AvailabilityViewModelMembersInjector.injectTracker(instance, provideClientEventTracker());
        }

        @Override
        public void injectMinMaxHoursAvailabilityFragment(com.garlelia.android.crew.ui.availability.MinMaxHoursAvailabilityFragment instance) {
          com.garlelia.android.crew.ui.availability.MinMaxHoursAvailabilityMembersInjector.injectTracker(instance, provideClientEventTracker());
          com.garlelia.android.crew.ui.availability.MinMaxHoursAvailabilityMembersInjector.injectAppConfig(instance, provideAppConfig2());
        }

        @Override
        public void injectMinMaxShiftAvailabilityFragment(com.garlelia.android.crew.ui.availability.MinMaxShiftAvailabilityFragment instance) {
          com.garlelia.android.crew.ui.availability.MinMaxShiftAvailabilityMembersInjector.injectTracker(instance, provideClientEventTracker());
          com.garlelia.android.crew.ui.availability.MinMaxShiftAvailabilityMembersInjector.injectAppConfig(instance, provideAppConfig2());
        }

        @Override
        public void injectUserAvailabilityFragment(com.garlelia.android.crew.ui.availability.UserAvailabilityFragment instance) {
          // The user availability fragment also gets a RepositoryContainer and the cached user
          // store.
          com.garlelia.android.crew.ui.availability.UserAvailabilityMembersInjector.injectRepositoryContainer(instance, provideRepositoryContainer());
          com.garlelia.android.crew.ui.availability.UserAvailabilityMembersInjector.injectTracker(instance, provideClientEventTracker());
          com.garlelia.android.crew.ui.availability.UserAvailabilityMembersInjector.injectUserStore(instance, provideObservableStore2());
        }

        @Override
        public void inject(com.garlelia.android.crew.ui.availability.ManageAvailabilityFragment2 instance) {
          com.garlelia.android.crew.ui.availability.AvailabilityDetailFieldInjector.injectAppConfig(instance, provideAppConfig2());
          com.garlelia.android.crew.ui.availability.AvailabilityDetailFieldInjector.injectTracker(instance, provideClientEventTracker());
        }

        @Override
        public void inject(com.garlelia.android.crew.ui.availability.DaysOfWeekAvailabilityFragment instance) {
          com.garlelia.android.crew.ui.availability.DaysOfWeekFieldInjector.injectAppConfig(instance, provideAppConfig2());
          com.garlelia.android.crew.ui.availability.DaysOfWeekFieldInjector.injectTracker(instance, provideClientEventTracker());
        }

        @Override
        public void inject(com.garlelia.android.crew.ui.availability.RequestedAvailabilityFragment instance) {
          com.garlelia.android.crew.ui.availability.RequestedAvailabilityFragmentMembersInjector.injectTracker(instance, provideClientEventTracker());
        }

        @Override
        public void inject(com.garlelia.android.crew.ui.availability.TimesOfDayAvailabilityFragment instance) {
          com.garlelia.android.crew.ui.availability.TimesOfDayAvailabilityMembersInjector.injectTracker(instance, provideClientEventTracker());
          com.garlelia.android.crew.ui.availability.TimesOfDayAvailabilityMembersInjector.injectAppConfig(instance, provideAppConfig2());
        }

        @Override
        public void inject(calendar.filter.ui.CalendarFilterFragment instance) {
        }

        @Override
        public void inject(app.calendaritem.form.CalendarItemFormFragment instance) {
          // Same double setting as the top-level inject: each dependency is set by the helper and
          // again directly, from two separate provide calls.
          app.calendaritem.form.FragmentFieldSetters.setPermissionFactory(instance, provideRepositoryContainer());
          app.calendaritem.form.FragmentFieldSetters.setRecurrenceScheduleRepository(instance, provideRecurrenceScheduleCache());
          instance.permissionFactory = provideRepositoryContainer();
          instance.recurrenceScheduleRepository = provideRecurrenceScheduleCache();
        }

        @Override
        public dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
          // Same factory wiring as the activity version: the shared view-model key set and a new
          // ViewModelCBuilder.
          return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(GarleLiaComponent.this.viewModelKeys(), new ViewModelCBuilder());
        }

        @Override
        public void onFragmentReady(io.crew.android.conversationexport.ConversationExportFragment instance) {

        }

        @Override
        public void injectConversationDetailFragment(io.crew.android.details.conversation.ConversationDetailFragment instance) {

        }

        @Override
        public void injectLocationConversationDetailFragment(io.crew.android.details.conversation.LocationConversationDetailFragment instance) {

        }

        @Override
        public void inject(io.crew.android.goldstar.GoldStarCustomReasonFragment instance) {

        }

        @Override
        public void inject(io.crew.android.goldstar.GoldStarDialogFragment instance) {

        }

        @Override
        public void inject(io.crew.android.goldstar.GoldStarMessageDetailsFragment instance) {

        }

        @Override
        public void injectGoldStarReasonFragment(io.crew.android.goldstar.GoldStarReasonFragment instance) {

        }

        @Override
        public void inject(io.crew.android.goldstar.GoldStarRecipientFragment instance) {

        }

        @Override
        public void injectGroupListFragment(io.crew.android.groups.list.GroupListFragment instance) {

        }

        @Override
        public void injectJobPickerFragment(io.crew.android.jobs.JobPickerFragment instance) {

        }

        @Override
        public void injectFragment(io.crew.android.linkedaccounts.LinkedAccountsFragment instance) {

        }

        @Override
        public void injectFragment(io.crew.android.membershippicker.MembershipPickerFragment instance) {

        }

        @Override
        public void injectCoverApprovalFragment(io.crew.calendar.approval.CoverApprovalFragment instance) {
          // The factory returned here builds a CalendarItemApprovalViewModel only when the
          // fragment calls create with the item and member ids.
          io.crew.calendar.approval.CoverApprovalFragmentMembers.injectViewModelAssistedFactory(instance, provideCalendarItemApprovalViewModelAssistedFactory());
        }

        @Override
        public void injectAssignmentFragment(io.crew.calendar.assignment.AssignmentFragment instance) {
          // The assignment factory takes the calendar item id, the existing member and the mode at
          // create time.
          io.crew.calendar.assignment.AssignmentFragmentMembers.injectViewModelAssistedFactory(instance, provideCalendarItemAssignmentViewModelAssistedFactory());
        }

        @Override
        public void injectCoverageFragment(io.crew.calendar.coverage.CoverageFragment instance) {

        }

        @Override
        public void injectFragment(io.crew.calendar.detail.DetailFragment instance) {
          // Two factories are built, one for the members injector and one for the direct field.
          // Both produce equivalent view models.
          io.crew.calendar.detail.DetailFragmentMembersInjector.injectViewModelAssistedFactory(instance, provideCalendarItemDetailViewModelAssistedFactory());
          instance.viewModelAssistedFactory = provideCalendarItemDetailViewModelAssistedFactory();
        }

        @Override
        public void injectFragment(io.crew.calendar.multidaytimeoff.MultiDayTimeOffFragment instance) {

        }

        @Override
        public void inject(io.crew.calendar.recurrence.RecurrenceContainerFragment instance) {

        }

        @Override
        public void inject(io.crew.calendar.shiftrequest.ShiftRequestFragment instance) {
          // As with DetailFragment, the helper and the field each receive their own factory
          // object.
          io.crew.calendar.shiftrequest.ShiftRequestFragmentInjector.setViewModelAssistedFactory(instance, provideShiftRequestViewModelAssistedFactory());
          instance.viewModelAssistedFactory = provideShiftRequestViewModelAssistedFactory();
        }

        @Override
        public void inject(io.crew.calendar.today.TodayFragment instance) {

        }

        @Override
        public void inject(io.crew.files.browser.BrowserFragmentForMove instance) {
          // BrowserFragmentForMove and BrowserFragment below use the same factory method. The item
          // mode passed at create time decides which behaviour the view model gets.
          instance.viewModelAssistedFactory = provideBrowserViewModelAssistedFactory();
        }

        @Override
        public void inject(io.crew.files.browser.BrowserFragment instance) {
          instance.viewModelAssistedFactory = provideBrowserViewModelAssistedFactory();
        }

        @Override
        public void inject(io.crew.files.preview.PreviewFragment instance) {
          // Again two separate factory objects, one through the injector and one in the field.
          io.crew.files.preview.PreviewFragmentInjections.injectViewModelFactory(instance, providePreviewViewModelAssistedFactory());
          instance.viewModelAssistedFactory = providePreviewViewModelAssistedFactory();
        }

        @Override
        public void injectAdminFragment(io.crew.home.admin.AdminFragment instance) {

        }

        @Override
        public void injectCalendarFragment(io.crew.home.calendar.HourlyWageDialog instance) {

        }

        @Override
        public void injectCalendarFragment(io.crew.home.calendar.CalendarFragment instance) {

        }

        @Override
        public void inject(app.drawer.DrawerFragment instance) {

        }

        @Override
        public void inject(app.drawer.NpsScoreFragment instance) {

        }

        @Override
        public void inject(app.drawer.NpsTellUsMoreFragment instance) {

        }

        @Override
        public void inject(io.crew.home.inbox.CoworkerFragment instance) {

        }

        @Override
        public void inject(io.crew.home.inbox.InboxFragment instance) {

        }

        @Override
        public void injectFragment(io.crew.skeleton.detail.SkeletonDetailFragment instance) {
          // The skeleton detail factory binds the view model to the shared SkeletonAddOnStore and
          // to the per-organization store for the id passed at create time.
          io.crew.skeleton.detail.SkeletonDetailFragmentFields.injectViewModelAssistedFactory(instance, provideSkeletonDetailViewModelAssistedFactory());
        }

        @Override
        public void injectFragment(io.crew.skeleton.list.SkeletonListFragment instance) {
          // The list factory uses the same per-organization store as the detail one for the same
          // organization id, so both screens see one store.
          io.crew.skeleton.list.SkeletonListFragmentFields.injectViewModelAssistedFactory(instance, provideSkeletonListViewModelAssistedFactory());
        }

        @Override
        public void injectAssignFragment(io.crew.tasks.assign.AssignFragment instance) {
          // The assign view model needs only the organization id and the Application.
          io.crew.tasks.assign.AssignFragmentListenerSetter.setViewModelAssistedFactory(instance, provideAssignViewModelAssignViewModelFactory());
        }

        @Override
        public void injectAssignedToFragment(io.crew.tasks.assignedto.AssignedToFragment instance) {
          // The assigned-to view model is keyed by a TaskKey given at create time.
          io.crew.tasks.assignedto.AssignedToFragmentListenerSetter.setViewModelAssistedFactory(instance, provideAssignedToViewModelAssistedFactory());
        }

        @Override
        public void injectAssignSelectFragment(io.crew.tasks.assignselect.AssignSelectFragment instance) {
          // The assign-select factory takes the organization, the task key, the existing
          // selections and an editable flag at create time.
          io.crew.tasks.assignselect.AssignSelectFragmentListenerSetter.setViewModelAssistedFactory(instance, provideAssignSelectViewModelAssistedFactory());
        }

        @Override
        public void inject(io.crew.tasks.detail.TaskDetailFragment instance) {
          // The task-detail factory builds a view model with fifteen dependencies, including an
          // image URL builder on the cached OkHttp client.
          instance.viewModelAssistedFactory = provideTaskDetailViewModelFactory();
        }

        @Override
        public void inject(io.crew.tasks.execution.ExecutionFragment instance) {

        }

        @Override
        public void inject(io.crew.tasks.history.HistoryFragment instance) {
          // The helper and the field get separate factories. Each view model created reads task
          // history through a new TaskActionDataSource.
          io.crew.tasks.history.HistoryPresenterInjector.injectViewModelAssistedFactory(instance, provideHistoryViewModelAssistedFactory());
          instance.viewModelAssistedFactory = provideHistoryViewModelAssistedFactory();
        }

        @Override
        public void inject(io.crew.tasks.list.TaskCustomFilterFragment instance) {
          // The custom filter view model receives only the filter and the Application.
          io.crew.tasks.list.TaskCustomFilterPresenterInjector.injectViewModelAssistedFactory(instance, provideTaskCustomFilterViewModelAssistedFactory());
        }

        @Override
        public void inject(io.crew.tasks.list.TaskListFragment instance) {
          // The task list factory adds the current user id and app config to the organization id
          // passed at create time.
          io.crew.tasks.list.TaskListPresenterInjector.injectViewModelAssistedFactory(instance, provideTaskListViewModelTaskListViewModelFactory());
        }

        @Override
        public void inject(io.crew.tasks.proof.ProofDetailFragment instance) {
          // ProofDetailFragment and ProofSelectFragment below both use the same proof view-model
          // factory method, each getting its own factory object.
          io.crew.tasks.proof.ProofDetailFieldInjector.setViewModelFactory(instance, provideProofViewModelProofViewModelFactoryAssisted());
        }

        @Override
        public void inject(io.crew.tasks.proof.ProofSelectFragment instance) {
          io.crew.tasks.proof.ProofSelectFieldInjector.setViewModelAssistedFactory(instance, provideProofViewModelProofViewModelFactoryAssisted());
        }

        @Override
        public void inject(io.crew.tasks.proof.ProofProviderFragment instance) {
          // The task proof view model gets a MediaUploader next to the task repository.
          io.crew.tasks.proof.ProofProviderFieldInjector.setViewModelAssistedFactory(instance, provideTaskProofViewModelAssistedFactory());
          instance.viewModelAssistedFactory = provideTaskProofViewModelAssistedFactory();
        }

        @Override
        public void inject(io.crew.tasks.recurrence.RecurrenceContainerFragment instance) {

        }

        @Override
        public void inject(io.crew.tasks.template.TemplateSelectFragment instance) {
          // The template factory builds a view model from the organization id plus repositories.
          io.crew.tasks.template.TemplateSelectFieldInjector.setViewModelFactory(instance, provideTemplateViewModelAssistedFactory());
        }

        @Override
        public void inject(io.crew.tasks.upsert.UpsertFragment instance) {
          // The upsert factory is given to the binder and to the field as two separate objects.
          // Each view model built takes fifteen inputs, five of them from create.
          io.crew.tasks.upsert.UpsertFragmentBinder.bindViewModelAssistedFactory(instance, provideTaskUpsertViewModelTaskViewModelAssistedFactory());
          instance.viewModelAssistedFactory = provideTaskUpsertViewModelTaskViewModelAssistedFactory();
        }

        @Override
        public void injectFragment(app.whatsnew.WhatsNewDialog instance) {

        }

      }

    }

    /**
     * Collects the SavedStateHandle and the ViewModelLifecycle. build() requires both before
     * making a ViewModelCImpl.
     */
    private final class ViewModelCBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
      private androidx.lifecycle.SavedStateHandle savedStateHandle;
      private dagger.hilt.android.ViewModelLifecycle viewModelLifecycle;

      @Override
      public dagger.hilt.android.internal.builders.ViewModelComponentBuilder savedStateHandle(androidx.lifecycle.SavedStateHandle savedStateHandle) {
        this.savedStateHandle = Preconditions.checkNotNull(savedStateHandle);
        return this;
      }

      @Override
      public dagger.hilt.android.internal.builders.ViewModelComponentBuilder viewModelLifecycle(dagger.hilt.android.ViewModelLifecycle viewModelLifecycle) {
        this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
        return this;
      }

      @Override
      public dagger.hilt.android.components.ViewModelComponent build() {
        // Both values are required. The handle is what every view model in the map receives as its
        // saved state.
        Preconditions.checkBuilderRequirement(savedStateHandle, androidx.lifecycle.SavedStateHandle.class);
        Preconditions.checkBuilderRequirement(viewModelLifecycle, dagger.hilt.android.ViewModelLifecycle.class);
        return new ViewModelCImpl(savedStateHandle, viewModelLifecycle);
      }
    }

    /**
     * Holds one view model's SavedStateHandle and lifecycle. The map and the provide methods pass
     * the handle to the view models that take one, and the saved-state module reads arguments out
     * of it.
     */
    private final class ViewModelCImpl extends com.garlelia.android.crew.CrewFragmentBase {
      private final androidx.lifecycle.SavedStateHandle savedStateHandle;
      private final dagger.hilt.android.ViewModelLifecycle viewModelLifecycle;

      private ViewModelCImpl(androidx.lifecycle.SavedStateHandle savedStateHandle, dagger.hilt.android.ViewModelLifecycle viewModelLifecycle) {
        this.savedStateHandle = savedStateHandle;
        this.viewModelLifecycle = viewModelLifecycle;
      }

      @Override
      public java.util.Map<String, javax.inject.Provider<androidx.lifecycle.ViewModel>> getHiltViewModelMap() {
        // A new HashMap of lambdas on each call, keyed by the same 32 entries as viewModelKeys().
        // Only the lambda for the requested name runs; the others never build their view models.
        java.util.Map<String, javax.inject.Provider<androidx.lifecycle.ViewModel>> map = new java.util.HashMap<>();
        map.put(app.conversation.navigation.ConversationDetailViewModelKey.getViewModelKey(), () -> provideConversationDetailViewModel());
        map.put(app.conversation.navigation.LocationConversationDetailViewModelKey.getViewModelKey(), () -> provideLocationConversationDetailViewModel());
        // Written inline rather than through a provide method. Each time the lambda runs, it
        // builds the view model with a new set of repositories and a new ConnectedUserStore.
        map.put("io.crew.android.details.group.GroupDetailViewModel", () -> new io.crew.android.details.group.GroupDetailViewModel(this.savedStateHandle, provideCurrentUserId(), provideGroupRepository(), provideUserRepository(), provideOrganizationRepository(), provideEnterpriseAccountRepository(), provideMembershipRepository(), provideRepositoryContainer(), provideConnectedUserStore(), provideApplication2()));
        map.put("io.crew.android.details.group.LocationGroupDetailViewModel", () -> new io.crew.android.details.group.LocationGroupDetailViewModel(this.savedStateHandle, provideCurrentUserId(), provideUserRepository(), provideGroupRepository(), provideRepositoryContainer(), provideMembershipRepository(), provideConversationRepository(), provideGroupMetadataDataSource(), provideLocationLiveData(), provideApplication2()));
        map.put("io.crew.home.lantatra.LantaTraViewModel", () -> new io.crew.home.lantatra.LantaTraViewModel(this.savedStateHandle, provideCurrentUserId(), provideCrewScope(), provideOrganizationRepository(), provideAddOnCache(), provideOrganizationAddOnRepository(), provideApplication2()));
        map.put(app.drawer.DrawerViewModelKey.provide(), () -> provideDrawerViewModel());
        map.put(app.drawer.NpsViewModelKey.provide(), () -> provideNpsViewModel());
        map.put("io.crew.home.rateapp.RateAppViewModel", () -> new io.crew.home.rateapp.RateAppViewModel(this.savedStateHandle, provideCurrentUserId(), provideCrewScope(), provideCompositeMembershipRepository(), provideUserRepository(), provideDecisionActionService(), provideApplication2()));
        map.put(app.drawer.OptInViewModelKey.provide(), () -> provideOptInViewModel());
        map.put("io.crew.home.privacy.PrivacyViewModel", () -> new io.crew.home.privacy.PrivacyViewModel(this.savedStateHandle, provideCurrentUserId(), provideUserRepository(), provideRepositoryContainer(), provideApplication2()));
        map.put(com.garlelia.android.crew.ui.availability.EnterAvailabilityViewModelKeyProvider.key(), () -> provideEnterAvailabilityViewModel());
        map.put(com.garlelia.android.crew.ui.availability.RequestedAvailabilityViewModelKeyProvider.key(), () -> provideRequestedAvailabilityViewModel());
        // The user and organization ids are read from the saved state by the saved-state arguments
        // module. The fourth constructor argument is passed as null.
        map.put(com.garlelia.android.crew.ui.availability.ManageAvailabilityViewModelNames.getViewModelClassName(), () -> new com.garlelia.android.crew.ui.availability.ManageAvailabilityViewModel(this.savedStateHandle, GarleLiaComponent.this.savedStateArgsModule.provideUserId(this.savedStateHandle), GarleLiaComponent.this.savedStateArgsModule.provideOrganizationId(this.savedStateHandle), null, provideAvailabilityRepository(), provideObservableStore2(), provideCompositeMembershipRepository(), provideOrganizationRepository(), provideOrganizationMembershipRepository(), provideMembershipMetadataLiveData()));
        map.put(com.garlelia.android.crew.ui.zaldanix.ZaldaNixViewModelKeyProvider.getViewModelKey(), () -> provideZaldaNixViewModel());
        map.put(io.crew.android.conversationexport.ConversationExportKey.getExportKey(), () -> provideConversationExportViewModel());
        map.put(io.crew.android.goldstar.GoldStarDialogViewModelKey.getKey(), () -> provideGoldStarDialogViewModel());
        map.put(io.crew.android.goldstar.GoldStarRecipientViewModelKey.getKey(), () -> provideGoldStarRecipientViewModel());
        // The key from ReasonViewModelKeyProvider builds GoldStarReasonViewModel, and the next
        // entry's key, from RecipientViewModelKeyProvider, builds GoldStarCustomReasonViewModel.
        map.put(io.crew.android.goldstar.ReasonViewModelKeyProvider.provideKey(), () -> provideGoldStarReasonViewModel());
        map.put(io.crew.android.goldstar.RecipientViewModelKeyProvider.provideKey(), () -> provideGoldStarCustomReasonViewModel());
        map.put(io.crew.android.groups.list.GroupListViewModelKey.getViewModelKey(), () -> provideGroupListViewModel());
        map.put(io.crew.android.jobs.JobPickerViewModelKey.getViewModelKey(), () -> provideJobPickerViewModel());
        map.put(io.crew.android.linkedaccounts.LinkedAccountsViewModelKey.getViewModelKey(), () -> provideLinkedAccountsViewModel());
        map.put(io.crew.android.membershippicker.MembershipPickerViewModelKey.getViewModelKey(), () -> provideMembershipPickerViewModel());
        map.put(io.crew.calendar.coverage.CoverageViewModelKeyProvider.provideViewModelKey(), () -> provideCoverageViewModel());
        map.put(io.crew.calendar.today.TodayViewModelKey.getViewModelKey(), () -> provideTodayViewModel());
        map.put("io.crew.calendar.filter.CalendarFilterViewModel", () -> new io.crew.calendar.filter.CalendarFilterViewModel(this.savedStateHandle, provideJobRepository(), provideRepositoryContainer(), provideOrganizationRepository(), provideEnterpriseAccountRepository(), provideCrewScope(), provideApplication2()));
        map.put(io.crew.calendar.multidaytimeoff.ViewModelNameProvider.provide(), () -> new io.crew.calendar.multidaytimeoff.MultiDayTimeOffViewModel(this.savedStateHandle, provideCalendarItemRepository(), provideUserRepository(), provideCompositeMembershipRepository(), provideCurrentUserId(), provideApplication2()));
        map.put(io.crew.home.admin.AdminViewModelKeyProvider.getKey(), () -> provideAdminViewModel());
        map.put(io.crew.home.calendar.CalendarViewModelKeyProvider.getKey(), () -> provideCalendarViewModel());
        map.put(io.crew.home.home.HomeViewModelKeyProvider.getKey(), () -> provideHomeViewModel());
        map.put(io.crew.home.inbox.CoworkerViewModelKey.key(), () -> provideCoworkerViewModel());
        map.put(io.crew.home.inbox.InboxViewModelKey.key(), () -> provideInboxViewModel());
        return map;
      }

      private io.crew.android.details.conversation.ConversationDetailViewModel provideConversationDetailViewModel() {
        // The conversation detail view model receives the current user id at creation, a new
        // ConnectedUserStore and the android.app.Application from provideApplication2.
        return new io.crew.android.details.conversation.ConversationDetailViewModel(this.savedStateHandle, provideCurrentUserId(), provideUserRepository(), provideGroupRepository(), provideOrganizationRepository(), provideEnterpriseAccountRepository(), provideMembershipRepository(), provideRepositoryContainer(), provideConnectedUserStore(), provideConversationRepository(), provideApplication2());
      }

      private io.crew.android.details.conversation.LocationConversationDetailViewModel provideLocationConversationDetailViewModel() {
        // The location variant takes location and group-metadata sources in place of the
        // organization and enterprise repositories.
        return new io.crew.android.details.conversation.LocationConversationDetailViewModel(this.savedStateHandle, provideCurrentUserId(), provideUserRepository(), provideGroupRepository(), provideConversationRepository(), provideMembershipRepository(), provideGroupMetadataDataSource(), provideLocationLiveData(), provideRepositoryContainer(), provideApplication2());
      }

      private io.crew.home.drawer.DrawerViewModel provideDrawerViewModel() {
        // The drawer view model needs only the user id, memberships, users and the Application.
        return new io.crew.home.drawer.DrawerViewModel(this.savedStateHandle, provideCurrentUserId(), provideCompositeMembershipRepository(), provideUserRepository(), provideApplication2());
      }

      private io.crew.home.drawer.NpsViewModel provideNpsViewModel() {
        // The NPS view model uses the current crew scope and the decision action service.
        return new io.crew.home.drawer.NpsViewModel(this.savedStateHandle, provideCurrentUserId(), provideCrewScope(), provideCompositeMembershipRepository(), provideUserRepository(), provideDecisionActionService(), provideApplication2());
      }

      private io.crew.home.drawer.OptInViewModel provideOptInViewModel() {
        // The opt-in view model uses the opt-in policy webservice.
        return new io.crew.home.drawer.OptInViewModel(this.savedStateHandle, provideCurrentUserId(), provideCrewScope(), providePolicyApi(), provideApplication2());
      }

      private Boolean provideBoolean2() {
        // The admin flag, read from the saved state by the saved-state arguments module.
        return GarleLiaComponent.this.savedStateArgsModule.provideIsAvailabilityForAdmin(this.savedStateHandle);
      }

      private Long provideLong() {
        // The current availability end date, read from the saved state as a Long.
        return GarleLiaComponent.this.savedStateArgsModule.provideCurrentAvailabilityEndDate(this.savedStateHandle);
      }

      private com.garlelia.android.crew.ui.availability.EnterAvailabilityViewModel provideEnterAvailabilityViewModel() {
        // provideBoolean2 is called twice, so the admin flag read from the saved state fills two
        // consecutive constructor arguments. The other values come from the saved state through
        // the saved-state arguments module.
        return new com.garlelia.android.crew.ui.availability.EnterAvailabilityViewModel(this.savedStateHandle, GarleLiaComponent.this.savedStateArgsModule.provideUserId(this.savedStateHandle), GarleLiaComponent.this.savedStateArgsModule.provideOrganizationId(this.savedStateHandle), GarleLiaComponent.this.savedStateArgsModule.provideAvailabilityUserName(this.savedStateHandle), GarleLiaComponent.this.savedStateArgsModule.provideIsFutureAvailability(this.savedStateHandle), provideLong(), provideBoolean2(), provideBoolean2(), provideObservableStore(), provideObservableStore2(), provideAvailabilityRepository(), provideCompositeAvailabilityLoader(), provideContext());
      }

      private com.garlelia.android.crew.ui.availability.RequestedAvailabilityViewModel provideRequestedAvailabilityViewModel() {
        // The requested-availability view model receives the organization id before the user id,
        // the reverse of the enter-availability order.
        return new com.garlelia.android.crew.ui.availability.RequestedAvailabilityViewModel(this.savedStateHandle, GarleLiaComponent.this.savedStateArgsModule.provideOrganizationId(this.savedStateHandle), GarleLiaComponent.this.savedStateArgsModule.provideUserId(this.savedStateHandle), provideCompositeMembershipRepository(), provideOrganizationMembershipRepository(), provideObservableStore2(), provideObservableStore(), provideAvailabilityRepository(), provideContext());
      }

      private io.crew.android.conversationexport.ConversationExportViewModel provideConversationExportViewModel() {
        // The export view model takes no saved state, only a conversation repository and the
        // Application.
        return new io.crew.android.conversationexport.ConversationExportViewModel(provideConversationRepository(), provideApplication2());
      }

      private io.crew.android.goldstar.GoldStarDialogViewModel provideGoldStarDialogViewModel() {
        // The gold star dialog view model takes no SavedStateHandle; it receives the current user
        // id.
        return new io.crew.android.goldstar.GoldStarDialogViewModel(provideCurrentUserId(), provideMembershipDataSource(), provideUserRepository(), provideOrganizationRepository(), provideConversationRepository(), provideApplication2());
      }

      private io.crew.android.goldstar.GoldStarReasonViewModel provideGoldStarReasonViewModel() {
        return new io.crew.android.goldstar.GoldStarReasonViewModel(this.savedStateHandle, provideMembershipDataSource(), provideUserRepository(), provideOrganizationRepository(), provideConversationRepository(), provideApplication2());
      }

      private io.crew.android.goldstar.GoldStarCustomReasonViewModel provideGoldStarCustomReasonViewModel() {
        return new io.crew.android.goldstar.GoldStarCustomReasonViewModel(this.savedStateHandle, provideMembershipDataSource(), provideUserRepository(), provideOrganizationRepository(), provideConversationRepository(), provideApplication2());
      }

      private io.crew.android.goldstar.GoldStarRecipientViewModel provideGoldStarRecipientViewModel() {
        return new io.crew.android.goldstar.GoldStarRecipientViewModel(this.savedStateHandle, provideCurrentUserId(), provideMembershipDataSource(), provideUserRepository(), provideOrganizationRepository(), provideConversationRepository(), provideApplication2());
      }

      private io.crew.android.groups.list.GroupListViewModel provideGroupListViewModel() {
        return new io.crew.android.groups.list.GroupListViewModel(this.savedStateHandle, provideCurrentUserId(), provideGroupRepository(), provideOrganizationRepository(), provideMembershipRepository(), provideRepositoryContainer(), provideApplication2());
      }

      private io.crew.android.jobs.JobPickerViewModel provideJobPickerViewModel() {
        // The argument order differs from the other view models: the Application comes first and
        // the handle third.
        return new io.crew.android.jobs.JobPickerViewModel(provideApplication2(), provideJobRepository(), this.savedStateHandle, provideResources());
      }

      private io.crew.android.linkedaccounts.LinkedAccountsViewModel provideLinkedAccountsViewModel() {
        return new io.crew.android.linkedaccounts.LinkedAccountsViewModel(this.savedStateHandle, provideUserRepository(), provideOrganizationMembershipRepository(), provideOrganizationRepository(), provideApplication2());
      }

      private io.crew.android.membershippicker.MembershipPickerViewModel provideMembershipPickerViewModel() {
        return new io.crew.android.membershippicker.MembershipPickerViewModel(this.savedStateHandle, provideCurrentUserId(), provideMembershipRepository(), provideUserRepository(), provideOrganizationRepository(), provideOrganizationMembershipRepository(), provideRepositoryContainer(), provideApplication2());
      }

      private io.crew.calendar.coverage.CoverageViewModel provideCoverageViewModel() {
        // The coverage view model uses an AgendaViewModelFactory built for it, with the current
        // scope and user id read now.
        return new io.crew.calendar.coverage.CoverageViewModel(this.savedStateHandle, provideRepositoryContainer(), provideAgendaViewModelFactory(), provideOrganizationRepository(), provideCurrentUserId(), provideApplication2());
      }

      private io.crew.calendar.today.TodayViewModel provideTodayViewModel() {
        // The today view model shares the same agenda factory shape as coverage, but gets no user
        // id.
        return new io.crew.calendar.today.TodayViewModel(this.savedStateHandle, provideRepositoryContainer(), provideAgendaViewModelFactory(), provideOrganizationRepository(), provideApplication2());
      }

      private io.crew.home.admin.AdminViewModel provideAdminViewModel() {
        // The admin view model receives the cached ExperimentManager.
        return new io.crew.home.admin.AdminViewModel(this.savedStateHandle, provideCurrentUserId(), provideAddOnCache(), provideOrganizationAddOnRepository(), provideOrganizationRepository(), provideEnterpriseAccountRepository(), provideRepositoryContainer(), provideExperimentManager(), provideApplication2());
      }

      private io.crew.home.calendar.CalendarViewModel provideCalendarViewModel() {
        // The calendar view model also gets an AppVersionFetcher over the help-content webservice.
        return new io.crew.home.calendar.CalendarViewModel(this.savedStateHandle, provideCurrentUserId(), provideAgendaViewModelFactory(), provideRepositoryContainer(), provideOrganizationRepository(), provideOrganizationMembershipRepository(), provideAppVersionFetcher(), provideAppConfig2(), provideApplication2());
      }

      private io.crew.home.inbox.CoworkerViewModel provideCoworkerViewModel() {
        // The coworker view model takes fourteen arguments, including the ZaldaNix webservice and
        // the cached ExperimentManager.
        return new io.crew.home.inbox.CoworkerViewModel(this.savedStateHandle, provideCurrentUserId(), provideUserRepository(), provideGroupRepository(), provideCompositeMembershipRepository(), provideOrganizationMembershipRepository(), provideOrganizationRepository(), provideConnectedUserStore(), provideObservableStore2(), provideRepositoryContainer(), provideTeamResourceApi(), provideUserRelationshipLiveData(), provideExperimentManager(), provideApplication2());
      }

      private io.crew.home.inbox.InboxViewModel provideInboxViewModel() {
        // The inbox view model reads inbox entries through InboxEntryRepository and metadata
        // through MetadataLiveData.
        return new io.crew.home.inbox.InboxViewModel(this.savedStateHandle, provideCurrentUserId(), provideInboxEntryRepository(), provideMessageRepository(), provideAddOnCache(), provideOrganizationRepository(), provideCompositeMembershipRepository(), provideUserRelationshipLiveData(), provideUserRepository(), provideObservableStore2(), provideMetadataLiveData(), provideCardRepository(), provideRepositoryContainer(), provideApplication2());
      }

    }

  }

  /**
   * Class names of the view models Hilt creates, from the given view-model key providers.
   */
  private java.util.Set<String> viewModelKeys() {
    // The same 32 entries as the map in getHiltViewModelMap, in a different order. A view model
    // added to that map needs its name here too, since Hilt matches requested class names against
    // this set. The HashSet is built anew on each call.
    return new java.util.HashSet<>(java.util.Arrays.asList(
        app.conversation.navigation.ConversationDetailViewModelKey.getViewModelKey(),
        app.conversation.navigation.LocationConversationDetailViewModelKey.getViewModelKey(),
        "io.crew.android.details.group.GroupDetailViewModel",
        "io.crew.android.details.group.LocationGroupDetailViewModel",
        "io.crew.home.lantatra.LantaTraViewModel",
        app.drawer.DrawerViewModelKey.provide(),
        app.drawer.NpsViewModelKey.provide(),
        "io.crew.home.rateapp.RateAppViewModel",
        app.drawer.OptInViewModelKey.provide(),
        "io.crew.home.privacy.PrivacyViewModel",
        com.garlelia.android.crew.ui.availability.EnterAvailabilityViewModelKeyProvider.key(),
        com.garlelia.android.crew.ui.availability.RequestedAvailabilityViewModelKeyProvider.key(),
        com.garlelia.android.crew.ui.availability.ManageAvailabilityViewModelNames.getViewModelClassName(),
        com.garlelia.android.crew.ui.zaldanix.ZaldaNixViewModelKeyProvider.getViewModelKey(),
        io.crew.android.goldstar.GoldStarDialogViewModelKey.getKey(),
        io.crew.android.goldstar.GoldStarRecipientViewModelKey.getKey(),
        io.crew.android.goldstar.ReasonViewModelKeyProvider.provideKey(),
        io.crew.android.goldstar.RecipientViewModelKeyProvider.provideKey(),
        io.crew.android.groups.list.GroupListViewModelKey.getViewModelKey(),
        io.crew.android.jobs.JobPickerViewModelKey.getViewModelKey(),
        io.crew.android.linkedaccounts.LinkedAccountsViewModelKey.getViewModelKey(),
        io.crew.android.membershippicker.MembershipPickerViewModelKey.getViewModelKey(),
        io.crew.android.conversationexport.ConversationExportKey.getExportKey(),
        io.crew.calendar.coverage.CoverageViewModelKeyProvider.provideViewModelKey(),
        io.crew.calendar.today.TodayViewModelKey.getViewModelKey(),
        io.crew.calendar.multidaytimeoff.ViewModelNameProvider.provide(),
        "io.crew.calendar.filter.CalendarFilterViewModel",
        io.crew.home.admin.AdminViewModelKeyProvider.getKey(),
        io.crew.home.calendar.CalendarViewModelKeyProvider.getKey(),
        io.crew.home.home.HomeViewModelKeyProvider.getKey(),
        io.crew.home.inbox.CoworkerViewModelKey.key(),
        io.crew.home.inbox.InboxViewModelKey.key()));
  }

  private com.garlelia.android.crew.Application provideApplication() {
    // The app's Application subclass, from the core module given the Context that ContextProvider
    // reads from the application module.
    return app.di2.ApplicationProvider.provide(GarleLiaComponent.this.coreAppModule, providers.ContextProvider.provideContext(GarleLiaComponent.this.applicationModule));
  }

  private android.content.Context provideContext() {
    // The context is derived from the Application on every call.
    return app.di2.ProvideContextFactory.provide(GarleLiaComponent.this.coreAppModule, provideApplication());
  }

  private io.crew.android.persistence.sqlite.CrewDatabase provideCrewDatabase() {
    return provideCrewDatabaseProvider.get();
  }

  private app.data.dao.OrganizationDao provideOrganizationDao() {
    return provideOrganizationDaoProvider.get();
  }

  private app.data.dao.ModalMigrationDao provideModalMigrationDao() {
    return provideModalMigrationDaoProvider.get();
  }

  private okhttp3.Cache provideCache() {
    return provideCacheProvider.get();
  }

  private app.network.CacheErrorInterceptor provideCacheErrorInterceptor() {
    // A new interceptor on every call around the cached Cache. Only the cached OkHttp client asks
    // for one, so a single interceptor is in use.
    return new app.network.CacheErrorInterceptor(provideCache());
  }

  private okhttp3.OkHttpClient provideOkHttpClient() {
    return provideOkHttpClientProvider.get();
  }

  private app.config2.AppConfig2 provideAppConfig2() {
    // Reads the config from the core module on every call; nothing here caches it.
    return app.di2.ProvideConfigFactory.provide(GarleLiaComponent.this.coreAppModule);
  }

  private com.google.gson.Gson provideGson() {
    // The Gson here comes from the event-bus module's CalendarRepositoryProvider on every call.
    // Retrofit, the socket managers, the operation factory and the add-on code all use it.
    return app.di2.CalendarRepositoryProvider.provide(GarleLiaComponent.this.eventBusModule);
  }

  private retrofit2.Retrofit provideRetrofit() {
    return provideRetrofitProvider.get();
  }

  private app.api.OrganizationApi provideOrganizationApi() {
    // Like every provide*Api method below, this asks its service-module factory for a webservice
    // on each call, using the cached Retrofit.
    return app.di3.SecondaryBindingFactory.proxyProvideOrganizationSettingsWebservice(GarleLiaComponent.this.serviceModule, provideRetrofit());
  }

  private app.data.dao.TimestampDao provideTimestampDao() {
    return provideTimestampDaoProvider.get();
  }

  private android.content.ContentResolver provideContentResolver() {
    // The content resolver comes from the data-access module.
    return app.di2.ProvideContentResolverFactory.provide(GarleLiaComponent.this.dataAccessModule);
  }

  private app.events4.EventBus provideEventBus() {
    return provideEventBusProvider.get();
  }

  private com.garlelia.android.crew.ContentEntityOperationHandler provideContentEntityOperationHandler() {
    // The content operation handler uses the content resolver and the cached EventBus, and is
    // wrapped into an EntityOperationProcessor below.
    return new com.garlelia.android.crew.ContentEntityOperationHandler(provideContentResolver(), provideEventBus());
  }

  private app.entityoperation.EntityOperationProcessor provideEntityOperationProcessor() {
    // The processor that applies entity operations through the content handler. It is the second
    // processor each OperationQueue receives.
    return app.di2.OrgDetailsServiceProvider.provide(GarleLiaComponent.this.dataAccessModule, provideContentEntityOperationHandler());
  }

  private app.entityoperation.EntityOperationProcessor provideDaoEntityOperationProcessor() {
    // Builds a DaoOperationExecutor over the cached DAOs and the cached PublishRelay. Four DAOs
    // bypass the cached providers: membership DAO 4, relationship DAO 2 and task action DAO come
    // straight from the database, and the metadata DAO comes from provideMetadataDao, all on each
    // call. A new executor and processor result every time.
    return di.EntityOperationProcessorProvider.get(GarleLiaComponent.this.databaseModule, new app.entityoperation.DaoOperationExecutor(provideAddonDao(), provideAvailabilityDao(), provideOrganizationAddonDao(), provideGroupDao(), provideLocationDao(), provideEnterpriseDao(), GarleLiaComponent.this.databaseModule.provideMembershipDao4(provideCrewDatabase()), provideInboxEntryDao(), provideCrewDatabase().relationshipDao2(), provideMetadataDao(), provideConversationDao(), provideReadReceiptDao(), provideUserDao(), provideOrganizationDao(), provideCalendarItemDao(), provideScheduleDao(), provideWeeklyShiftSummaryDao(), provideWeekDefinitionSummaryDao(), provideRecurrenceScheduleDao(), provideTaskDao(), provideCardDao(), provideMessageDao(), provideDocumentDao(), provideCrewDatabase().taskActionDao(), provideShiftDao(), provideExperimentDao(), provideJobDao(), providePublishRelay()));
  }

  private com.jakewharton.rxrelay3.Relay<app.entityoperation.EntityOperation> provideRelay() {
    // The cached Relay from EventStreamProvider.
    return provideRelayProvider.get();
  }

  private logging.Logger provideLogger() {
    // Each call asks the core module for a logger with the Application.
    return app.di2.AuthProvider.provide(GarleLiaComponent.this.coreAppModule, provideApplication());
  }

  private app.entityoperation.OperationQueue provideOperationQueue() {
    // A new queue on every call. It combines the cached database and timestamp DAO, the DAO
    // processor, the content processor, the cached Relay and a logger. Every repository that takes
    // an EntitySyncHandler also builds one of these.
    return new app.entityoperation.OperationQueue(provideCrewDatabase(), provideTimestampDao(), provideDaoEntityOperationProcessor(), provideEntityOperationProcessor(), provideRelay(), provideLogger());
  }

  private app.sync.DefaultEntityOperationFactory provideDefaultEntityOperationFactory() {
    // The default entity operation factory needs only Gson.
    return new app.sync.DefaultEntityOperationFactory(provideGson());
  }

  private app.data.ConnectedUserStore provideConnectedUserStore() {
    // A new store on every call, so each mapper and view model holds its own ConnectedUserStore.
    return new app.data.ConnectedUserStore();
  }

  private com.garlelia.android.crew.EntityOperationMapper provideEntityOperationMapper() {
    // The mapper pairs Gson with a ConnectedUserStore made for it.
    return new com.garlelia.android.crew.EntityOperationMapper(provideGson(), provideConnectedUserStore());
  }

  private app.entityoperation.EntityOperationFactory provideEntityOperationFactory() {
    // The data-access module wraps the mapper into an EntityOperationFactory.
    return app.di2.OrgServiceProvider.provide(GarleLiaComponent.this.dataAccessModule, provideEntityOperationMapper());
  }

  private app.entityoperation.CompositeOperationFactory provideCompositeOperationFactory() {
    // Combines the Gson-based default factory and the mapper-based factory, both built for this
    // call.
    return new app.entityoperation.CompositeOperationFactory(provideDefaultEntityOperationFactory(), provideEntityOperationFactory());
  }

  private api.EntitySyncHandler provideEntitySyncHandler() {
    // Each sync handler owns a new OperationQueue and a new CompositeOperationFactory. Most
    // repositories here take one, so each repository carries its own queue over the shared
    // database.
    return new api.EntitySyncHandler(provideOperationQueue(), provideCompositeOperationFactory());
  }

  private java.util.concurrent.Executor provideExecutor() {
    // The cached Executor.
    return provideExecutorProvider.get();
  }

  private com.jakewharton.rxrelay3.PublishRelay<app.entityoperation.EntityOperation> providePublishRelay() {
    // The cached PublishRelay.
    return providePublishRelayProvider.get();
  }

  private app.data.ProfileRepository provideProfileRepository() {
    // The profile repository wraps only the profile webservice; it has no DAO.
    return new app.data.ProfileRepository(app.di3.TertiaryBindingFactory.proxyProvideProfileWebservice(GarleLiaComponent.this.serviceModule, provideRetrofit()));
  }

  private app.data.EntityExistenceChecker provideEntityExistenceChecker() {
    // The existence checker uses its own sync handler and the entity webservice.
    return new app.data.EntityExistenceChecker(provideEntitySyncHandler(), app.di3.QuattuorvicenaryBindingFactory.proxyProvideEntityWebservice(GarleLiaComponent.this.serviceModule, provideRetrofit()));
  }

  private app.data.TaskActionDataSource provideTaskActionDataSource() {
    // Builds the task action DAO on each call, and a task API through provideTaskApi, which makes
    // its own Retrofit.
    return new app.data.TaskActionDataSource(di.TaskActionDaoProvider.get(GarleLiaComponent.this.databaseModule, provideCrewDatabase()), provideExecutor(), new app.livedata.EntityEventStrategy<app.store.TaskAction, app.store.TaskAction>(provideObservable()), provideTaskApi(), provideEntitySyncHandler());
  }

  private io.crew.calendar.approval.CalendarItemApprovalViewModel.AssistedFactory provideCalendarItemApprovalViewModelAssistedFactory() {
    // A new anonymous factory on every call. Each create builds a view model with fresh
    // repositories, so two approval screens do not share repository objects.
    return new io.crew.calendar.approval.CalendarItemApprovalViewModel.AssistedFactory() {
      @Override
      public io.crew.calendar.approval.CalendarItemApprovalViewModel create(String calendarItemId, String existingMemberUserId, String approveMemberUserId, boolean completeOnApproval) {
        return new io.crew.calendar.approval.CalendarItemApprovalViewModel(calendarItemId, existingMemberUserId, approveMemberUserId, completeOnApproval, provideCalendarItemRepository(), provideEnterpriseAccountRepository(), provideOrganizationRepository(), provideUserRepository(), provideApplication2());
      }
    };
  }

  private io.crew.calendar.assignment.CalendarItemAssignmentViewModel.AssistedFactory provideCalendarItemAssignmentViewModelAssistedFactory() {
    // Same pattern as the approval factory: fresh repositories on each create, plus the cached
    // user store.
    return new io.crew.calendar.assignment.CalendarItemAssignmentViewModel.AssistedFactory() {
      @Override
      public io.crew.calendar.assignment.CalendarItemAssignmentViewModel create(String calendarItemId, String existingMemberUserId, io.crew.calendar.assignment.CalendarItemAssignmentMode mode) {
        return new io.crew.calendar.assignment.CalendarItemAssignmentViewModel(calendarItemId, existingMemberUserId, mode, provideCalendarItemRepository(), provideCompositeMembershipRepository(), provideUserRepository(), provideObservableStore2(), provideApplication2());
      }
    };
  }

  private io.crew.files.browser.BrowserViewModel.AssistedFactory provideBrowserViewModelAssistedFactory() {
    // The browser view model also receives the current user id at the moment create runs.
    return new io.crew.files.browser.BrowserViewModel.AssistedFactory() {
      @Override
      public io.crew.files.browser.BrowserViewModel create(String organizationId, String parentFolderId, String folderId, String movingItemId, String oldParentFolderId, io.crew.files.browser.BrowserItemMode itemMode) {
        return new io.crew.files.browser.BrowserViewModel(organizationId, parentFolderId, folderId, movingItemId, oldParentFolderId, itemMode, provideCurrentUserId(), provideDocumentRepository(), provideOrganizationRepository(), provideEntityExistenceChecker(), provideRepositoryContainer(), provideApplication2());
      }
    };
  }

  private app.addons2.SkeletonAddOnStore provideSkeletonAddOnStore() {
    // The cached SkeletonAddOnStore.
    return skeletonAddOnStoreProvider.get();
  }

  /**
   * One store of installed skeleton add-ons per organization, kept for the app's lifetime so the
   * list and detail screens see the same installs.
   */
  private app.addons2.SkeletonOrganizationAddOnStore provideSkeletonOrganizationAddOnStore(String organizationId) {
    // The whole lookup-or-create runs under the map's lock, so two threads asking for the same
    // organization at once get the same store.
    synchronized (skeletonOrganizationAddOnStores) {
      app.addons2.SkeletonOrganizationAddOnStore store = skeletonOrganizationAddOnStores.get(organizationId);
      if (store == null) {
        // The loader captures the current user id read at first creation, and five data sources.
        // That store keeps them while the component lives, even if later calls would read a
        // different id.
        store = new app.addons2.SkeletonOrganizationAddOnStore(new app.persistence.fake.OrgDataLoader(provideUserRepository(), provideGroupRepository(), provideCompositeMembershipRepository(), provideOrganizationRepository(), provideLocationLiveData(), organizationId, provideCurrentUserId()));
        skeletonOrganizationAddOnStores.put(organizationId, store);
      }
      return store;
    }
  }

  private io.crew.skeleton.detail.SkeletonDetailViewModel.AssistedFactory provideSkeletonDetailViewModelAssistedFactory() {
    // Pairs the one shared SkeletonAddOnStore with the store for the organization passed to
    // create. A detail and a list view model for the same organization hold the same organization
    // store.
    return new io.crew.skeleton.detail.SkeletonDetailViewModel.AssistedFactory() {
      @Override
      public io.crew.skeleton.detail.SkeletonDetailViewModel create(String organizationId, String addOnId) {
        return new io.crew.skeleton.detail.SkeletonDetailViewModel(organizationId, addOnId, provideSkeletonAddOnStore(), provideSkeletonOrganizationAddOnStore(organizationId), provideApplication2());
      }
    };
  }

  private io.crew.skeleton.list.SkeletonListViewModel.AssistedFactory provideSkeletonListViewModelAssistedFactory() {
    // Uses the same two stores as the detail factory, so installs made from one screen are visible
    // from the other.
    return new io.crew.skeleton.list.SkeletonListViewModel.AssistedFactory() {
      @Override
      public io.crew.skeleton.list.SkeletonListViewModel create(String organizationId) {
        return new io.crew.skeleton.list.SkeletonListViewModel(organizationId, provideSkeletonAddOnStore(), provideSkeletonOrganizationAddOnStore(organizationId), provideApplication2());
      }
    };
  }

  private io.crew.calendar.detail.CalendarItemDetailViewModel.AssistedFactory provideCalendarItemDetailViewModelAssistedFactory() {
    // The calendar-item detail view model takes fourteen dependencies, including the recurrence
    // cache and the week-definition live data.
    return new io.crew.calendar.detail.CalendarItemDetailViewModel.AssistedFactory() {
      @Override
      public io.crew.calendar.detail.CalendarItemDetailViewModel create(String calendarItemId) {
        return new io.crew.calendar.detail.CalendarItemDetailViewModel(calendarItemId, provideCurrentUserId(), provideObservableStore2(), provideCalendarItemRepository(), provideLocationLiveData(), provideWeekDefinitionLiveData(), provideShiftRepository(), provideRecurrenceScheduleCache(), provideCompositeMembershipRepository(), provideOrganizationRepository(), provideOrganizationAddOnRepository(), provideRepositoryContainer(), provideJobRepository(), provideApplication2());
      }
    };
  }

  private io.crew.calendar.shiftrequest.ShiftRequestViewModel.AssistedFactory provideShiftRequestViewModelAssistedFactory() {
    // The shift-request view model takes the item id and organization id given to create, then the
    // user id and repositories read at that moment.
    return new io.crew.calendar.shiftrequest.ShiftRequestViewModel.AssistedFactory() {
      @Override
      public io.crew.calendar.shiftrequest.ShiftRequestViewModel create(String calendarItemId, String organizationId) {
        return new io.crew.calendar.shiftrequest.ShiftRequestViewModel(calendarItemId, organizationId, provideCurrentUserId(), provideCalendarItemRepository(), provideLocationLiveData(), provideJobRepository(), provideOrganizationRepository(), provideRepositoryContainer(), provideObservableStore2(), provideApplication2());
      }
    };
  }

  private io.crew.files.preview.PreviewViewModel.AssistedFactory providePreviewViewModelAssistedFactory() {
    // The preview view model uses the document repository and the entity existence checker for the
    // document given to create.
    return new io.crew.files.preview.PreviewViewModel.AssistedFactory() {
      @Override
      public io.crew.files.preview.PreviewViewModel create(String documentId, String organizationId) {
        return new io.crew.files.preview.PreviewViewModel(documentId, organizationId, provideCurrentUserId(), provideDocumentRepository(), provideOrganizationRepository(), provideEntityExistenceChecker(), provideRepositoryContainer(), provideApplication2());
      }
    };
  }

  private io.crew.tasks.assign.AssignViewModel.AssignViewModelFactory provideAssignViewModelAssignViewModelFactory() {
    // The factory ignores everything but the organization id and the Application.
    return new io.crew.tasks.assign.AssignViewModel.AssignViewModelFactory() {
      @Override
      public io.crew.tasks.assign.AssignViewModel create(String organizationId) {
        return new io.crew.tasks.assign.AssignViewModel(organizationId, provideApplication2());
      }
    };
  }

  private io.crew.tasks.assignedto.AssignedToViewModel.AssistedFactory provideAssignedToViewModelAssistedFactory() {
    // Each assigned-to view model is keyed by the TaskKey given to create.
    return new io.crew.tasks.assignedto.AssignedToViewModel.AssistedFactory() {
      @Override
      public io.crew.tasks.assignedto.AssignedToViewModel create(io.crew.tasks.util.TaskKey taskKey) {
        return new io.crew.tasks.assignedto.AssignedToViewModel(taskKey, provideCurrentUserId(), provideUserRepository(), provideGroupRepository(), provideTaskRepository(), provideOrganizationRepository(), provideCompositeMembershipRepository(), provideRepositoryContainer(), provideMembershipRepository(), provideApplication2());
      }
    };
  }

  private io.crew.tasks.assignselect.AssignSelectViewModel.AssistedFactory provideAssignSelectViewModelAssistedFactory() {
    // Four create arguments and six provided dependencies.
    return new io.crew.tasks.assignselect.AssignSelectViewModel.AssistedFactory() {
      @Override
      public io.crew.tasks.assignselect.AssignSelectViewModel create(String organizationId, io.crew.tasks.util.TaskKey taskKey, io.crew.tasks.assignselect.ExistingSelections existingSelections, boolean editable) {
        return new io.crew.tasks.assignselect.AssignSelectViewModel(organizationId, taskKey, existingSelections, editable, provideUserRepository(), provideGroupRepository(), provideCompositeMembershipRepository(), provideOrganizationRepository(), provideTaskRepository(), provideApplication2());
      }
    };
  }

  private io.crew.tasks.history.HistoryViewModel.AssistedFactory provideHistoryViewModelAssistedFactory() {
    // The history view model reads task actions through a new TaskActionDataSource, which brings
    // its own task Retrofit.
    return new io.crew.tasks.history.HistoryViewModel.AssistedFactory() {
      @Override
      public io.crew.tasks.history.HistoryViewModel create(io.crew.tasks.util.TaskKey taskKey) {
        return new io.crew.tasks.history.HistoryViewModel(taskKey, provideUserRepository(), provideGroupRepository(), provideTaskActionDataSource(), provideApplication2());
      }
    };
  }

  private io.crew.tasks.list.TaskListViewModel.TaskListViewModelFactory provideTaskListViewModelTaskListViewModelFactory() {
    // The task list view model receives the app config next to the organization id.
    return new io.crew.tasks.list.TaskListViewModel.TaskListViewModelFactory() {
      @Override
      public io.crew.tasks.list.TaskListViewModel create(String organizationId) {
        return new io.crew.tasks.list.TaskListViewModel(organizationId, provideCurrentUserId(), provideTaskRepository(), provideUserRepository(), provideGroupRepository(), provideOrganizationRepository(), provideRepositoryContainer(), provideAppConfig2(), provideApplication2());
      }
    };
  }

  private io.crew.tasks.list.TaskCustomFilterViewModel.AssistedFactory provideTaskCustomFilterViewModelAssistedFactory() {
    // Only the filter and the Application.
    return new io.crew.tasks.list.TaskCustomFilterViewModel.AssistedFactory() {
      @Override
      public io.crew.tasks.list.TaskCustomFilterViewModel create(io.crew.tasks.list.CustomFilter filter) {
        return new io.crew.tasks.list.TaskCustomFilterViewModel(filter, provideApplication2());
      }
    };
  }

  private io.crew.tasks.proof.ProofViewModel.ProofViewModelFactoryAssisted provideProofViewModelProofViewModelFactoryAssisted() {
    // Only the task key, the proof options and the Application.
    return new io.crew.tasks.proof.ProofViewModel.ProofViewModelFactoryAssisted() {
      @Override
      public io.crew.tasks.proof.ProofViewModel create(io.crew.tasks.util.TaskKey taskKey, io.crew.tasks.proof.ProofOptions proofOptions) {
        return new io.crew.tasks.proof.ProofViewModel(taskKey, proofOptions, provideApplication2());
      }
    };
  }

  private io.crew.tasks.proof.TaskProofViewModel.AssistedFactory provideTaskProofViewModelAssistedFactory() {
    // The task proof view model gets a MediaUploader from the edit-profile module.
    return new io.crew.tasks.proof.TaskProofViewModel.AssistedFactory() {
      @Override
      public io.crew.tasks.proof.TaskProofViewModel create(io.crew.tasks.util.TaskKey taskKey) {
        return new io.crew.tasks.proof.TaskProofViewModel(taskKey, provideCurrentUserId(), provideTaskRepository(), provideMediaUploader(), provideApplication2());
      }
    };
  }

  private io.crew.tasks.template.TemplateViewModel.AssistedFactory provideTemplateViewModelAssistedFactory() {
    // The template view model is built from the organization id and repositories.
    return new io.crew.tasks.template.TemplateViewModel.AssistedFactory() {
      @Override
      public io.crew.tasks.template.TemplateViewModel create(String organizationId) {
        return new io.crew.tasks.template.TemplateViewModel(organizationId, provideCurrentUserId(), provideTaskRepository(), provideUserRepository(), provideGroupRepository(), provideOrganizationRepository(), provideRepositoryContainer(), provideApplication2());
      }
    };
  }

  private io.crew.tasks.upsert.TaskUpsertViewModel.TaskViewModelAssistedFactory provideTaskUpsertViewModelTaskViewModelAssistedFactory() {
    // The five create arguments come first in the constructor, then ten dependencies read at that
    // moment.
    return new io.crew.tasks.upsert.TaskUpsertViewModel.TaskViewModelAssistedFactory() {
      @Override
      public io.crew.tasks.upsert.TaskUpsertViewModel create(io.crew.tasks.util.TaskKey taskKey, String organizationId, String conversationId, com.garlelia.android.crew.calendar.EditRecurrenceType editRecurrenceType, boolean commitSubtaskOnSuccess) {
        return new io.crew.tasks.upsert.TaskUpsertViewModel(taskKey, organizationId, conversationId, editRecurrenceType, commitSubtaskOnSuccess, provideCurrentUserId(), provideTaskRepository(), provideDocumentRepository(), provideCardRepository(), provideOrganizationRepository(), provideRecurrenceScheduleCache(), provideRepositoryContainer(), provideUserRepository(), provideGroupRepository(), provideApplication2());
      }
    };
  }

  private io.crew.tasks.detail.TaskDetailViewModel.Factory provideTaskDetailViewModelFactory() {
    // The task detail factory builds an image URL builder through provideImageUrlBuilder3 for each
    // view model.
    return new io.crew.tasks.detail.TaskDetailViewModel.Factory() {
      @Override
      public io.crew.tasks.detail.TaskDetailViewModel create(io.crew.tasks.util.TaskKey taskKey) {
        return new io.crew.tasks.detail.TaskDetailViewModel(taskKey, provideCurrentUserId(), provideTaskRepository(), provideGroupRepository(), provideUserRepository(), provideOrganizationRepository(), provideLocationLiveData(), provideRepositoryContainer(), provideImageUrlBuilder3(), provideCompositeMembershipRepository(), provideMembershipRepository(), provideDocumentRepository(), provideRecurrenceScheduleCache(), provideEntityExistenceChecker(), provideApplication2());
      }
    };
  }

  private app.entity.events.EntityEventRelayHolder provideEntityEventRelayHolder() {
    // A new holder on each call, always around the one cached PublishRelay.
    return new app.entity.events.EntityEventRelayHolder(providePublishRelay());
  }

  private io.reactivex.rxjava3.core.Observable<app.entityoperation.EntityOperation> provideObservable() {
    // The cached entity Observable.
    return provideObservableProvider.get();
  }

  private app.livedata.EntityEventStrategy<app.org.Organization, app.org.Organization> provideEntityEventStrategy() {
    // One of many typed strategies, all built on the same Observable; each repository gets its own
    // new strategy.
    return new app.livedata.EntityEventStrategy<app.org.Organization, app.org.Organization>(provideObservable());
  }

  private app.data.OrganizationRepository provideOrganizationRepository() {
    // A new repository on every call. It combines the two cached organization DAOs, the
    // organization webservice, a new sync handler with its own queue, the shared Executor and a
    // new event strategy.
    return new app.data.OrganizationRepository(provideOrganizationDao(), provideModalMigrationDao(), provideOrganizationApi(), provideEntitySyncHandler(), provideExecutor(), provideEntityEventStrategy());
  }

  private app.data.dao.OrganizationAddonDao provideOrganizationAddonDao() {
    // The cached organization add-on DAO.
    return provideOrganizationAddonDaoProvider.get();
  }

  private app.api.AddOnInstallApi provideAddOnInstallApi() {
    // Built by QuintricenaryBindingFactory's organization-policy webservice method on the cached
    // Retrofit.
    return app.di3.QuintricenaryBindingFactory.proxyProvideOrganizationPolicyWebservice(GarleLiaComponent.this.serviceModule, provideRetrofit());
  }

  private app.api.BatchApi provideBatchApi() {
    // The batch webservice, asked for anew on each call.
    return app.di3.DuodenaryBindingFactory.proxyProvideBatchWebservice(GarleLiaComponent.this.serviceModule, provideRetrofit());
  }

  private app.livedata.EntityEventStrategy<addon.OrganizationAddOn, addon.OrganizationAddOn> provideEntityEventStrategy2() {
    return new app.livedata.EntityEventStrategy<addon.OrganizationAddOn, addon.OrganizationAddOn>(provideObservable());
  }

  private app.data.OrganizationAddOnRepository provideOrganizationAddOnRepository() {
    // Combines the add-on install API, the batch API and a new sync handler over the cached
    // organization add-on DAO.
    return new app.data.OrganizationAddOnRepository(provideOrganizationAddonDao(), provideAddOnInstallApi(), provideEntitySyncHandler(), provideBatchApi(), provideExecutor(), provideEntityEventStrategy2());
  }

  private app.data.dao.AddonDao provideAddonDao() {
    return provideAddonDaoProvider.get();
  }

  private app.api.OrgAddOnApi provideOrgAddOnApi() {
    return app.di3.QuaternaryBindingFactory.proxyProvideAddOnWebservice(GarleLiaComponent.this.serviceModule, provideRetrofit());
  }

  private app.livedata.EntityEventStrategy<addon.AddOn, addon.AddOn> provideEntityEventStrategy3() {
    return new app.livedata.EntityEventStrategy<addon.AddOn, addon.AddOn>(provideObservable());
  }

  private app.data.AddOnCache provideAddOnCache() {
    // AddOnCache, despite its name, is built anew on each call like the other repositories.
    return new app.data.AddOnCache(provideAddonDao(), provideEntitySyncHandler(), provideOrgAddOnApi(), provideExecutor(), provideEntityEventStrategy3());
  }

  private app.data.dao.EnterpriseDao provideEnterpriseDao() {
    return provideEnterpriseDaoProvider.get();
  }

  private app.api.UserProfileApi provideUserProfileApi() {
    return app.di3.TrevicenaryBindingFactory.proxyProvideEnterpriseWebservice(GarleLiaComponent.this.serviceModule, provideRetrofit());
  }

  private app.livedata.EntityEventStrategy<content.theme.Enterprise, content.theme.Enterprise> provideEntityEventStrategy4() {
    return new app.livedata.EntityEventStrategy<content.theme.Enterprise, content.theme.Enterprise>(provideObservable());
  }

  private app.data.EnterpriseAccountRepository provideEnterpriseAccountRepository() {
    // The enterprise repository takes the entity Observable directly as well as an event strategy
    // built on it.
    return new app.data.EnterpriseAccountRepository(provideObservable(), provideEnterpriseDao(), provideUserProfileApi(), provideExecutor(), provideEntityEventStrategy4());
  }

  private app.data.dao.ShiftDao provideShiftDao() {
    return provideShiftDaoProvider.get();
  }

  private app.livedata.EntityEventStrategy<app.calendar.CalendarItemNote, app.calendar.CalendarItemNote> provideEntityEventStrategy5() {
    return new app.livedata.EntityEventStrategy<app.calendar.CalendarItemNote, app.calendar.CalendarItemNote>(provideObservable());
  }

  private app.api.CalendarItemApi provideCalendarItemApi() {
    return app.di3.QuattuordenaryBindingFactory.proxyProvideCalendarItemWebservice(GarleLiaComponent.this.serviceModule, provideRetrofit());
  }

  private app.data.CalendarItemActionDataSource provideCalendarItemActionDataSource() {
    // The calendar-item action data source reads through the shift DAO.
    return new app.data.CalendarItemActionDataSource(provideShiftDao(), provideExecutor(), provideEntityEventStrategy5(), provideCalendarItemApi(), provideEntitySyncHandler());
  }

  private app.persistence.PersistenceCompat providePersistenceCompat() {
    // A new PersistenceCompat on every call, each with its own operation queue and factory.
    return new app.persistence.PersistenceCompat(provideOperationQueue(), provideCompositeOperationFactory());
  }

  private app.data.dao.MetadataDao provideMetadataDao() {
    // The metadata DAO is not cached here; each call asks the database module again.
    return di.MetadataDaoProvider.get(GarleLiaComponent.this.databaseModule, provideCrewDatabase());
  }

  private app.livedata.EntityEventStrategy<app.entity.metadata.Membership, app.entity.metadata.Membership> provideEntityEventStrategy6() {
    return new app.livedata.EntityEventStrategy<app.entity.metadata.Membership, app.entity.metadata.Membership>(provideObservable());
  }

  private app.data.MembershipMetadataLiveData provideMembershipMetadataLiveData() {
    // Membership metadata live data over the metadata DAO from that call.
    return new app.data.MembershipMetadataLiveData(provideExecutor(), provideMetadataDao(), provideEntityEventStrategy6());
  }

  private app.data.dao.MetadataDao2 provideMetadataDao2() {
    return provideMetadataDao2Provider.get();
  }

  private app.data.EntityEventRepository provideEntityEventRepository() {
    // A new repository over the entity Observable on every call.
    return new app.data.EntityEventRepository(provideObservable());
  }

  private app.data.GroupMetadataDataSource provideGroupMetadataDataSource() {
    // Group metadata uses the cached second metadata DAO and an EntityEventRepository made for it.
    return new app.data.GroupMetadataDataSource(provideExecutor(), provideMetadataDao2(), provideEntityEventRepository());
  }

  private app.data.dao.MembershipDao provideMembershipDao() {
    // The cached membership DAO, read by the conversation MembershipRepository,
    // OrganizationMembershipRepository and CompositeMembershipRepository alike.
    return provideMembershipDaoProvider.get();
  }

  private app.api.ConversationApi provideConversationApi() {
    return app.di3.OctodenaryBindingFactory.proxyProvideConversationWebservice(GarleLiaComponent.this.serviceModule, provideRetrofit());
  }

  private app.livedata.EntityEventStrategy<app.membership.MembershipModel, app.membership.MembershipModel> provideEntityEventStrategy7() {
    return new app.livedata.EntityEventStrategy<app.membership.MembershipModel, app.membership.MembershipModel>(provideObservable());
  }

  private app.data.MembershipRepository provideMembershipRepository() {
    // The conversation membership repository reads through the conversation webservice.
    return new app.data.MembershipRepository(provideMembershipDao(), provideConversationApi(), provideExecutor(), provideEntityEventStrategy7());
  }

  private app.listdiff.ObservableStore<app.org.Organization> provideObservableStore() {
    // The cached organization store.
    return provideObservableStoreProvider.get();
  }

  private app.data.dao.GroupDao provideGroupDao() {
    return provideGroupDaoProvider.get();
  }

  private app.api.GroupApi provideGroupApi() {
    return app.di3.SexvicenaryBindingFactory.proxyProvideGroupsWebservice(GarleLiaComponent.this.serviceModule, provideRetrofit());
  }

  private app.livedata.EntityEventStrategy<app.group.Group, app.group.Group> provideEntityEventStrategy8() {
    return new app.livedata.EntityEventStrategy<app.group.Group, app.group.Group>(provideObservable());
  }

  private app.data.GroupRepository provideGroupRepository() {
    // A new group repository on every call, over the cached group DAO.
    return new app.data.GroupRepository(provideExecutor(), provideGroupDao(), provideGroupApi(), provideEntitySyncHandler(), provideEntityEventStrategy8());
  }

  private app.api.RelationshipApi provideRelationshipApi() {
    return app.di3.TredenaryBindingFactory.proxyProvideUserRelationshipsWebservice(GarleLiaComponent.this.serviceModule, provideRetrofit());
  }

  private app.data.dao.RelationshipDao provideRelationshipDao() {
    return provideRelationshipDaoProvider.get();
  }

  private app.data.SimpleEntityRepository provideSimpleEntityRepository() {
    return new app.data.SimpleEntityRepository(provideObservable());
  }

  private app.data.UserRelationshipLiveData provideUserRelationshipLiveData() {
    // The relationship live data takes a new SimpleEntityRepository on the entity Observable.
    return new app.data.UserRelationshipLiveData(provideRelationshipApi(), provideEntitySyncHandler(), provideExecutor(), provideRelationshipDao(), provideSimpleEntityRepository());
  }

  private app.data.dao.ConversationDao provideConversationDao() {
    return provideConversationDaoProvider.get();
  }

  private app.livedata.EntityEventStrategy<conversation.Conversation, conversation.Conversation> provideEntityEventStrategy9() {
    return new app.livedata.EntityEventStrategy<conversation.Conversation, conversation.Conversation>(provideObservable());
  }

  private app.data.ConversationRepository provideConversationRepository() {
    // A new conversation repository with its own sync handler and event strategy.
    return new app.data.ConversationRepository(provideEntitySyncHandler(), provideConversationApi(), provideBatchApi(), provideConversationDao(), provideExecutor(), provideEntityEventStrategy9());
  }

  private app.data.dao.MembershipDao3 provideMembershipDao3() {
    return provideMembershipDao3Provider.get();
  }

  private app.data.MembershipMetadataLiveUpdateStrategy provideMembershipMetadataLiveUpdateStrategy() {
    return new app.data.MembershipMetadataLiveUpdateStrategy(provideObservable());
  }

  private app.data.MembershipDataSource provideMembershipDataSource() {
    // The membership data source uses the cached third membership DAO and a metadata live-update
    // strategy.
    return new app.data.MembershipDataSource(provideExecutor(), provideMembershipDao3(), provideMembershipMetadataLiveUpdateStrategy());
  }

  private app.data.dao.UserDao provideUserDao() {
    return provideUserDaoProvider.get();
  }

  private app.livedata.EntityEventStrategy<app.model.User, app.model.User> provideEntityEventStrategy10() {
    return new app.livedata.EntityEventStrategy<app.model.User, app.model.User>(provideObservable());
  }

  private app.api.UserApi provideUserApi() {
    return app.di3.QuindenaryBindingFactory.proxyProvideUserWebservice(GarleLiaComponent.this.serviceModule, provideRetrofit());
  }

  private app.data.UserRepository provideUserRepository() {
    // A new user repository on every call, over the cached user DAO.
    return new app.data.UserRepository(provideExecutor(), provideUserDao(), provideEntitySyncHandler(), provideEntityEventStrategy10(), provideUserApi());
  }

  private app.api.MembershipApi provideMembershipApi() {
    return app.di3.SextricenaryBindingFactory.proxyProvideOrganizationGroupsWebservice(GarleLiaComponent.this.serviceModule, provideRetrofit());
  }

  private app.data.OrganizationMembershipRepository provideOrganizationMembershipRepository() {
    // The organization membership repository takes a new RelationshipLiveData on the entity
    // Observable.
    return new app.data.OrganizationMembershipRepository(provideMembershipApi(), provideEntitySyncHandler(), provideExecutor(), provideMembershipDao(), new app.data.RelationshipLiveData(provideObservable()));
  }

  private app.livedata.EntityEventStrategy<availability.Availability, availability.Availability> provideEntityEventStrategy11() {
    return new app.livedata.EntityEventStrategy<availability.Availability, availability.Availability>(provideObservable());
  }

  private app.api.EmployeeAvailabilityApi provideEmployeeAvailabilityApi() {
    return app.di3.DenaryBindingFactory.proxyProvideAvailabilityWebservice(GarleLiaComponent.this.serviceModule, provideRetrofit());
  }

  private app.data.dao.AvailabilityDao provideAvailabilityDao() {
    return provideAvailabilityDaoProvider.get();
  }

  private app.data.AvailabilityRepository provideAvailabilityRepository() {
    // A new availability repository over the cached availability DAO.
    return new app.data.AvailabilityRepository(provideExecutor(), provideEntityEventStrategy11(), provideEmployeeAvailabilityApi(), provideAvailabilityDao(), provideEntitySyncHandler());
  }

  private app.api.DecisionApi provideDecisionApi() {
    return app.di3.TretricenaryBindingFactory.proxyProvideDecisionWebservice(GarleLiaComponent.this.serviceModule, provideRetrofit());
  }

  private app.api.AppVersionApi provideAppVersionApi() {
    return app.di3.OctonaryBindingFactory.proxyProvideAppVersionWebservice(GarleLiaComponent.this.serviceModule, provideRetrofit());
  }

  private app.api.AppConfigApi provideAppConfigApi() {
    return app.di3.SenaryBindingFactory.proxyProvideAppConfigWebservice(GarleLiaComponent.this.serviceModule, provideRetrofit());
  }

  private app.config3.AppConfigRepository provideAppConfigRepository() {
    // A new config repository over the app-config webservice on every call.
    return new app.config3.AppConfigRepository(provideAppConfigApi());
  }

  private app.data.dao.ExperimentDao provideExperimentDao() {
    return provideExperimentDaoProvider.get();
  }

  private app.api.ExperimentApi provideExperimentApi() {
    return app.di3.QuinvicenaryBindingFactory.proxyProvideExperimentsWebservice(GarleLiaComponent.this.serviceModule, provideRetrofit());
  }

  private app.livedata.EntityEventStrategy<app.experiment.Experiment, app.experiment.Experiment> provideEntityEventStrategy12() {
    return new app.livedata.EntityEventStrategy<app.experiment.Experiment, app.experiment.Experiment>(provideObservable());
  }

  private app.data.ExperimentRepository provideExperimentRepository() {
    // Each call builds a new repository, but only the first get() of the manager's provider below
    // uses one.
    return new app.data.ExperimentRepository(provideExecutor(), provideExperimentDao(), provideExperimentApi(), provideEntitySyncHandler(), provideEntityEventStrategy12());
  }

  // One manager for the app: it keeps the fetched experiments and the overrides the debug menu sets.
  private final Provider<experiments.ExperimentManager> provideExperimentManagerProvider = DoubleCheck.provider(() -> new experiments.ExperimentManager(provideExperimentRepository(), provideContext()));

  /**
   * The cached ExperimentManager. Its provider field is declared down here, which is fine because
   * the lambda only runs on the first get(), after the constructor has finished.
   */
  private experiments.ExperimentManager provideExperimentManager() {
    return provideExperimentManagerProvider.get();
  }

  private app.di4.RepositoryContainer provideRepositoryContainer() {
    // A new container on every call, holding twenty dependencies. Eighteen of them are built fresh
    // for it, each with its own sync handler where they take one. Only the organization store and
    // ExperimentManager are shared. Injecting a container is therefore costly.
    return new app.di4.RepositoryContainer(provideMembershipMetadataLiveData(), provideGroupMetadataDataSource(), provideMembershipRepository(), provideObservableStore(), provideGroupRepository(), provideUserRelationshipLiveData(), provideConversationRepository(), provideMembershipDataSource(), provideUserRepository(), provideOrganizationRepository(), provideEnterpriseAccountRepository(), provideAddOnCache(), provideOrganizationAddOnRepository(), provideOrganizationMembershipRepository(), provideAvailabilityRepository(), provideCompositeMembershipRepository(), provideDecisionApi(), provideAppVersionApi(), provideAppConfigRepository(), provideExperimentManager());
  }

  private app.api.VoipApi provideVoipApi() {
    // The VoIP webservice from the network module's Twilio factory, on the cached Retrofit.
    return app.di2.ProvideTwilioVoipWebserviceFactory.provide(GarleLiaComponent.this.networkModule, provideRetrofit());
  }

  private app.sync.Session provideSession() {
    // A new Session over the cached database, the Executor and the context.
    return new app.sync.Session(provideCrewDatabase(), provideExecutor(), provideContext());
  }

  private app.data.dao.ReadReceiptDao provideReadReceiptDao() {
    return provideReadReceiptDaoProvider.get();
  }

  private app.api.MessageApi provideMessageApi() {
    return app.di3.DuotricenaryBindingFactory.proxyProvideMessagesWebservice(GarleLiaComponent.this.serviceModule, provideRetrofit());
  }

  private app.livedata.EntityEventStrategy<app.messages.ops.ReadReceipt, app.messages.ops.ReadReceipt> provideEntityEventStrategy13() {
    return new app.livedata.EntityEventStrategy<app.messages.ops.ReadReceipt, app.messages.ops.ReadReceipt>(provideObservable());
  }

  private app.data.ReadReceiptRepository provideReadReceiptRepository() {
    // A new read-receipt repository, over the messages webservice.
    return new app.data.ReadReceiptRepository(provideExecutor(), provideReadReceiptDao(), provideMessageApi(), provideEntitySyncHandler(), provideEntityEventStrategy13());
  }

  private app.listdiff.ObservableStore<app.model.User> provideObservableStore2() {
    // The cached user store.
    return provideObservableStore2Provider.get();
  }

  private app.data.dao.WeeklyShiftSummaryDao provideWeeklyShiftSummaryDao() {
    return provideWeeklyShiftSummaryDaoProvider.get();
  }

  private app.livedata.EntityEventStrategy<app.calendar.WeekTimeStats, app.calendar.WeekTimeStats> provideEntityEventStrategy14() {
    return new app.livedata.EntityEventStrategy<app.calendar.WeekTimeStats, app.calendar.WeekTimeStats>(provideObservable());
  }

  private app.data.ShiftRepository provideShiftRepository() {
    // The shift repository has no webservice; it reads the weekly shift summary DAO with an event
    // strategy.
    return new app.data.ShiftRepository(provideWeeklyShiftSummaryDao(), provideExecutor(), provideEntityEventStrategy14());
  }

  private app.data.dao.CardDao provideCardDao() {
    return provideCardDaoProvider.get();
  }

  private app.api.CardApi provideCardApi() {
    return app.di3.SexdenaryBindingFactory.proxyProvideCardWebservice(GarleLiaComponent.this.serviceModule, provideRetrofit());
  }

  private app.livedata.EntityEventStrategy<io.crew.android.models.card.Card, io.crew.android.models.card.Card> provideEntityEventStrategy15() {
    return new app.livedata.EntityEventStrategy<io.crew.android.models.card.Card, io.crew.android.models.card.Card>(provideObservable());
  }

  private app.data.CardRepository provideCardRepository() {
    // A new card repository over the cached card DAO and the card webservice.
    return new app.data.CardRepository(provideCardDao(), provideEntitySyncHandler(), provideCardApi(), provideExecutor(), provideEntityEventStrategy15());
  }

  private app.data.dao.MessageDao provideMessageDao() {
    return provideMessageDaoProvider.get();
  }

  private app.livedata.EntityEventStrategy<io.crew.android.models.message.Message, io.crew.android.models.message.Message> provideEntityEventStrategy16() {
    return new app.livedata.EntityEventStrategy<io.crew.android.models.message.Message, io.crew.android.models.message.Message>(provideObservable());
  }

  private app.data.MessageRepository provideMessageRepository() {
    // A new message repository over the cached message DAO and the messages webservice.
    return new app.data.MessageRepository(provideExecutor(), provideMessageDao(), provideMessageApi(), provideEntitySyncHandler(), provideEntityEventStrategy16());
  }

  private app.data.dao.CalendarItemDao provideCalendarItemDao() {
    return provideCalendarItemDaoProvider.get();
  }

  private app.livedata.EntityEventStrategy<app.calendar.CalendarItem, app.calendar.CalendarItem> provideEntityEventStrategy17() {
    return new app.livedata.EntityEventStrategy<app.calendar.CalendarItem, app.calendar.CalendarItem>(provideObservable());
  }

  private app.data.CalendarItemRepository provideCalendarItemRepository() {
    // A new calendar-item repository with both the calendar-item and the batch webservices.
    return new app.data.CalendarItemRepository(provideCalendarItemDao(), provideCalendarItemApi(), provideBatchApi(), provideEntitySyncHandler(), provideExecutor(), provideEntityEventStrategy17());
  }

  private app.data.dao.ScheduleDao provideScheduleDao() {
    return provideScheduleDaoProvider.get();
  }

  private app.livedata.EntityEventStrategy<app.calendar.Shoutout, app.calendar.Shoutout> provideEntityEventStrategy18() {
    return new app.livedata.EntityEventStrategy<app.calendar.Shoutout, app.calendar.Shoutout>(provideObservable());
  }

  private app.api.ScheduleApi provideScheduleApi() {
    return app.di3.SeptenaryBindingFactory.proxyProvideScheduleWebservice(GarleLiaComponent.this.serviceModule, provideRetrofit());
  }

  private app.data.ScheduleRepository provideScheduleRepository() {
    // A new schedule repository over the cached schedule DAO.
    return new app.data.ScheduleRepository(provideScheduleDao(), provideExecutor(), provideEntityEventStrategy18(), provideScheduleApi(), provideEntitySyncHandler());
  }

  private app.data.dao.TaskDao provideTaskDao() {
    return provideTaskDaoProvider.get();
  }

  private app.api.TaskApi provideTaskApi() {
    // Builds a second Retrofit on every call, through SyncViewModelProvider, on the cached OkHttp
    // client. It uses the Gson from the network module's RepositoryProvider instead of
    // provideGson, so the task webservice may read and write JSON differently from the others.
    return app.di3.NonaryBindingFactory.proxyProvideTaskWebservice(GarleLiaComponent.this.serviceModule, app.di2.SyncViewModelProvider.provide(GarleLiaComponent.this.networkModule, provideOkHttpClient(), provideAppConfig2(), app.di2.RepositoryProvider.provide(GarleLiaComponent.this.networkModule)));
  }

  private app.livedata.EntityEventStrategy<app.store.Task, app.store.Task> provideEntityEventStrategy19() {
    return new app.livedata.EntityEventStrategy<app.store.Task, app.store.Task>(provideObservable());
  }

  private app.data.TaskRepository provideTaskRepository() {
    // The task repository receives the task webservice from that separate Retrofit.
    return new app.data.TaskRepository(provideTaskDao(), provideEntitySyncHandler(), provideTaskApi(), provideExecutor(), provideEntityEventStrategy19());
  }

  private app.data.TeamMembershipLiveUpdateStrategy provideTeamMembershipLiveUpdateStrategy() {
    return new app.data.TeamMembershipLiveUpdateStrategy(provideObservable());
  }

  private app.data.dao.MetadataQueryDao provideMetadataQueryDao() {
    return provideMetadataQueryDaoProvider.get();
  }

  private app.data.CompositeMembershipRepository provideCompositeMembershipRepository() {
    // Composite memberships read the cached membership DAO and the metadata query DAO with a
    // team-membership live-update strategy.
    return new app.data.CompositeMembershipRepository(provideExecutor(), provideTeamMembershipLiveUpdateStrategy(), provideMembershipDao(), provideMetadataQueryDao());
  }

  private app.reconciliation.ProcessingExceptionsRepository provideProcessingExceptionsRepository() {
    // The processing webservice comes from the network module.
    return new app.reconciliation.ProcessingExceptionsRepository(app.di2.ProvideProcessingWebserviceFactory.provide(GarleLiaComponent.this.networkModule, provideRetrofit()));
  }

  private app.util3.Clock provideClock() {
    // A new Clock on every call.
    return new app.util3.Clock();
  }

  private app.addons.ConnectedUserCache provideConnectedUserCache() {
    // The connected-user cache comes from the core module's ProvideSessionStoreFactory.
    return app.di2.ProvideSessionStoreFactory.provide(GarleLiaComponent.this.coreAppModule);
  }

  private com.garlelia.android.crew.network.AssetsNetworkApi provideAssetsNetworkApi() {
    return new com.garlelia.android.crew.network.AssetsNetworkApi();
  }

  private app.data.dao.DocumentDao provideDocumentDao() {
    return provideDocumentDaoProvider.get();
  }

  private app.api.DocumentApi provideDocumentApi() {
    return app.di3.DuovicenaryBindingFactory.proxyProvideDocumentWebservice(GarleLiaComponent.this.serviceModule, provideRetrofit());
  }

  private app.livedata.EntityEventStrategy<app.files.FileRecord, app.files.FileRecord> provideEntityEventStrategy20() {
    return new app.livedata.EntityEventStrategy<app.files.FileRecord, app.files.FileRecord>(provideObservable());
  }

  private app.data.DocumentRepository provideDocumentRepository() {
    // A new document repository, which also needs the context.
    return new app.data.DocumentRepository(provideExecutor(), provideDocumentDao(), provideDocumentApi(), provideEntitySyncHandler(), provideContext(), provideEntityEventStrategy20());
  }

  private android.content.res.Resources provideResources() {
    return app.di2.ResourcesProvider.provide(GarleLiaComponent.this.coreAppModule, provideApplication());
  }

  private app.analytics.ClientEventTracker provideClientEventTracker() {
    // The ClientEventTracker comes from the core module's ProvideClockFactory.
    return app.di2.ProvideClockFactory.provide(GarleLiaComponent.this.coreAppModule);
  }

  private app.conversation.api.ConversationApi provideConversationApi2() {
    return app.di2.ProvideAuthWebserviceFactory.provide(GarleLiaComponent.this.networkModule, provideRetrofit());
  }

  private app.conversation.api.GroupApi provideGroupApi2() {
    return app.di2.ProvideGroupCreateWebserviceFactory.provide(GarleLiaComponent.this.networkModule, provideRetrofit());
  }

  private app.conversation2.GroupRepository provideGroupRepository2() {
    // The conversation2 group repository wraps the group-create webservice.
    return new app.conversation2.GroupRepository(provideGroupApi2(), provideEntitySyncHandler());
  }

  private app.conversation2.ConversationCreateRepository provideConversationCreateRepository() {
    // Conversation creation combines the auth webservice from ProvideAuthWebserviceFactory, the
    // task webservice from its own Retrofit and a new PersistenceCompat.
    return new app.conversation2.ConversationCreateRepository(provideConversationApi2(), provideTaskApi(), providePersistenceCompat());
  }

  private api2.ReadReceiptManager provideReadReceiptManager() {
    // The read-receipt manager pairs a repository with a PersistenceCompat and Gson.
    return new api2.ReadReceiptManager(provideReadReceiptRepository(), providePersistenceCompat(), provideGson());
  }

  private app.message.reactions.MessageReportApi provideMessageReportApi() {
    return app.di2.ProvideIncidentsWebserviceFactory.provide(GarleLiaComponent.this.networkModule, provideRetrofit());
  }

  private app.message.reactions.IncidentsRepository provideIncidentsRepository() {
    // The incidents repository wraps the message report webservice.
    return new app.message.reactions.IncidentsRepository(provideMessageReportApi());
  }

  private app.livedata.EntityEventStrategy<app.messages.ops.MessageReaction, app.messages.ops.MessageReaction> provideEntityEventStrategy21() {
    return new app.livedata.EntityEventStrategy<app.messages.ops.MessageReaction, app.messages.ops.MessageReaction>(provideObservable());
  }

  private app.data.MessageReactionHistoryRepository provideMessageReactionHistoryRepository() {
    // The reaction-history repository takes the entity Observable directly as well as a strategy
    // on it.
    return new app.data.MessageReactionHistoryRepository(provideObservable(), provideMessageApi(), provideExecutor(), provideEntityEventStrategy21());
  }

  private app.data.MembershipLiveUpdateStrategy provideMembershipLiveUpdateStrategy() {
    return new app.data.MembershipLiveUpdateStrategy(provideObservable());
  }

  private app.data.dao.MetadataQueryDao2 provideMetadataQueryDao2() {
    return di.MetadataQueryDao2Provider.get(GarleLiaComponent.this.databaseModule, provideCrewDatabase());
  }

  private app.data.CompositeMembershipDataSource provideCompositeMembershipDataSource() {
    // The composite membership data source reads the cached third membership DAO and the second
    // metadata query DAO, which is asked for anew on each call.
    return new app.data.CompositeMembershipDataSource(provideExecutor(), provideMembershipLiveUpdateStrategy(), provideMembershipDao3(), provideMetadataQueryDao2());
  }

  private app.data.dao.LocationDao provideLocationDao() {
    return provideLocationDaoProvider.get();
  }

  private app.conversation2.LoginRepository provideLoginRepository() {
    // The login repository uses the login webservice and a new PersistenceCompat.
    return new app.conversation2.LoginRepository(providePersistenceCompat(), app.di2.ProvideLoginWebserviceFactory.provide(GarleLiaComponent.this.networkModule, provideRetrofit()));
  }

  private app.data.dao.RecurrenceScheduleDao provideRecurrenceScheduleDao() {
    return provideRecurrenceScheduleDaoProvider.get();
  }

  private com.garlelia.android.crew.WaitHelper provideWaitHelper() {
    // The wait helper comes from the group-detail module's CrewProvider.
    return app.di2.CrewProvider.provide(GarleLiaComponent.this.groupDetailAddToEveryoneModule);
  }

  private permissions.PermissionStatus providePermissionStatus() {
    // Permission status comes from the core module's ProvideStringResolverFactory.
    return app.di2.ProvideStringResolverFactory.provide(GarleLiaComponent.this.coreAppModule);
  }

  private app.data.dao.MembershipDao2 provideMembershipDao2() {
    return provideMembershipDao2Provider.get();
  }

  private app.data.GroupToUserMembershipRepository provideGroupToUserMembershipRepository() {
    // Group-to-user memberships read the cached second membership DAO with a new
    // EntityEventGroupRepository.
    return new app.data.GroupToUserMembershipRepository(provideExecutor(), provideMembershipDao2(), new app.data.EntityEventGroupRepository(provideObservable()));
  }

  private app.onboarding.CurrentUserLoader provideCurrentUserLoader() {
    // The current user loader combines a new UserRepository with the app config.
    return new app.onboarding.CurrentUserLoader(provideUserRepository(), provideAppConfig2());
  }

  private app.onboarding.OrganizationLoader provideOrganizationLoader() {
    return new app.onboarding.OrganizationLoader(provideOrganizationRepository());
  }

  private app.api.ResourceFetchApi provideResourceFetchApi() {
    return app.di3.TricenaryBindingFactory.proxyProvideServiceStatusWebservice(GarleLiaComponent.this.serviceModule, provideRetrofit());
  }

  private app.serviceurl.ServiceUrlProvider provideServiceUrlProvider() {
    // The service URL provider checks service status through the service-status webservice.
    return new app.serviceurl.ServiceUrlProvider(provideContext(), provideResourceFetchApi(), provideAppConfigRepository());
  }

  private com.garlelia.android.crew.auth.LoginManager provideLoginManager() {
    return app.di2.LoginManagerProvider.provide(GarleLiaComponent.this.onboardingModule);
  }

  private io.reactivex.rxjava3.core.Observable<com.github.pwittchen.reactivenetwork.library.rx2.Connectivity> provideObservable2() {
    return app.di2.ProvideNetworkConnectivityFactory.provide(GarleLiaComponent.this.coreAppModule, provideApplication());
  }

  private app.util3.ConnectivityMonitor provideConnectivityMonitor() {
    // A new monitor on every call, over the connectivity Observable that the core module builds on
    // each call.
    return new app.util3.ConnectivityMonitor(provideObservable2());
  }

  private android.os.Handler provideHandler() {
    return app.di2.ProvideHandlerFactory.provide(GarleLiaComponent.this.coreAppModule, provideApplication());
  }

  private app.session.LogoutController provideLogoutController() {
    // The onboarding module's SettingsProvider supplies the LogoutController.
    return app.di2.SettingsProvider.provide(GarleLiaComponent.this.onboardingModule);
  }

  private chat.typing.MediaUploader provideMediaUploader() {
    // The MediaUploader comes from the edit-profile module's
    // ProvideEditProfileThreadSchedulerFactory.
    return app.di2.ProvideEditProfileThreadSchedulerFactory.provide(GarleLiaComponent.this.editProfileModule);
  }

  private api2.OrganizationRequest provideOrganizationRequest() {
    // The OrganizationRequest comes from the network module's ProvideSessionHeadersFactory.
    return app.di2.ProvideSessionHeadersFactory.provide(GarleLiaComponent.this.networkModule);
  }

  private protection.ProtectionInspector provideProtectionInspector() {
    return new protection.ProtectionInspector();
  }

  private app.addons3.AddOnRepository provideAddOnRepository() {
    // This add-on repository needs only a logger and Gson.
    return new app.addons3.AddOnRepository(provideLogger(), provideGson());
  }

  private app.card.CardTextFormatter provideCardTextFormatter() {
    // The card text formatter reads the cached user store and the cached weekly shift summary DAO.
    return new app.card.CardTextFormatter(provideLogger(), provideObservableStore2(), provideWeeklyShiftSummaryDao());
  }

  private androidx.lifecycle.MutableLiveData<app.addons3.FormEvent.ShowIgnoreUpdateEvent> provideMutableLiveData2() {
    return app.di2.UserStateLiveDataProvider.provide(GarleLiaComponent.this.addOnInstallModule);
  }

  private app.data.dao.JobDao provideJobDao() {
    return provideJobDaoProvider.get();
  }

  private app.livedata.EntityEventStrategy<app.job.model.Job, app.job.model.Job> provideEntityEventStrategy22() {
    return new app.livedata.EntityEventStrategy<app.job.model.Job, app.job.model.Job>(provideObservable());
  }

  private app.data.JobRepository provideJobRepository() {
    // The job repository has no webservice; it reads the cached job DAO.
    return new app.data.JobRepository(provideJobDao(), provideExecutor(), provideEntityEventStrategy22());
  }

  private app.data.dao.WeekDefinitionSummaryDao provideWeekDefinitionSummaryDao() {
    return provideWeekDefinitionSummaryDaoProvider.get();
  }

  private app.api.WeekDefinitionApi provideWeekDefinitionApi() {
    return app.di3.UnvicenaryBindingFactory.proxyProvideWeekDefinitionWebservice(GarleLiaComponent.this.serviceModule, provideRetrofit());
  }

  private app.livedata.EntityEventStrategy<app.calendar.WorkPeriod, app.calendar.WorkPeriod> provideEntityEventStrategy23() {
    return new app.livedata.EntityEventStrategy<app.calendar.WorkPeriod, app.calendar.WorkPeriod>(provideObservable());
  }

  private app.data.WeekDefinitionLiveData provideWeekDefinitionLiveData() {
    // The week-definition live data combines its DAO, webservice and sync handler.
    return new app.data.WeekDefinitionLiveData(provideWeekDefinitionSummaryDao(), provideWeekDefinitionApi(), provideEntitySyncHandler(), provideExecutor(), provideEntityEventStrategy23());
  }

  private app.livedata.EntityEventStrategy<io.crew.android.models.calendaritems.RecurrenceSchedule, io.crew.android.models.calendaritems.RecurrenceSchedule> provideEntityEventStrategy24() {
    return new app.livedata.EntityEventStrategy<io.crew.android.models.calendaritems.RecurrenceSchedule, io.crew.android.models.calendaritems.RecurrenceSchedule>(provideObservable());
  }

  private app.api.RecurrenceScheduleApi provideRecurrenceScheduleApi() {
    return app.di3.QuinaryBindingFactory.proxyProvideRecurrenceScheduleWebservice(GarleLiaComponent.this.serviceModule, provideRetrofit());
  }

  private app.data.RecurrenceScheduleCache provideRecurrenceScheduleCache() {
    // The recurrence cache has a webservice but no sync handler.
    return new app.data.RecurrenceScheduleCache(provideRecurrenceScheduleDao(), provideExecutor(), provideEntityEventStrategy24(), provideRecurrenceScheduleApi());
  }

  private app.image.GlideImageCache provideGlideImageCache() {
    // A new Glide cache on every call.
    return new app.image.GlideImageCache();
  }

  private app.image.ImageLoader provideImageLoader() {
    // The image loader is built from the Glide cache by the core module.
    return app.di2.ServiceFactory.provide(GarleLiaComponent.this.coreAppModule, provideGlideImageCache());
  }

  private app.image.ImageUrlBuilder provideImageUrlBuilder3() {
    // A new URL builder over the server URL and the cached OkHttp client, used by the task detail
    // view models and the image chain.
    return new app.image.ImageUrlBuilder(app.di2.ProvideServerUrlFactory.provide(GarleLiaComponent.this.coreAppModule, provideAppConfig2()), provideOkHttpClient());
  }

  private app.image.UrlBuilder provideUrlBuilder() {
    return app.di2.ProvideRepositoryFactory.provide(GarleLiaComponent.this.coreAppModule, provideImageUrlBuilder3());
  }

  private app.image.ImageLoaderImpl provideImageLoaderImpl() {
    // Combines the loader and the URL builder into ImageLoaderImpl.
    return new app.image.ImageLoaderImpl(provideImageLoader(), provideUrlBuilder());
  }

  private app.image.ImageRequestBuilder provideImageRequestBuilder() {
    // The core module turns ImageLoaderImpl into the ImageRequestBuilder that
    // getImageRequestBuilder returns.
    return app.di2.NetworkServiceProvider.provide(GarleLiaComponent.this.coreAppModule, provideImageLoaderImpl());
  }

  private api2.CrewSession provideCrewSession() {
    // The session combines the config, the context, a user agent built from the Application, the
    // BCP 47 locale from the network module and a lambda that asks CrewSessionProvider later. The
    // locale is read when the session is built.
    return new api2.CrewSession(provideAppConfig2(), provideContext(), app.di2.ProvideUserAgentFactory.provide(GarleLiaComponent.this.networkModule, new api2.UserAgentProvider(provideApplication())), app.di2.ProvideLocaleBcp47Factory.provide(GarleLiaComponent.this.networkModule), () -> app.di2.CrewSessionProvider.provide(GarleLiaComponent.this.networkModule));
  }

  private app.socket.SocketConfig provideSocketConfig() {
    // The socket config is derived from a new CrewSession on every call.
    return app.di2.SyncStatusProvider.provide(GarleLiaComponent.this.networkModule, provideCrewSession());
  }

  private com.jakewharton.rxrelay3.PublishRelay<app.socket.SocketEvent> providePublishRelay2() {
    return providePublishRelay2Provider.get();
  }

  private com.jakewharton.rxrelay3.PublishRelay<app.socket.MainSubscribeStreamPayload> providePublishRelay3() {
    return providePublishRelay3Provider.get();
  }

  private app.socket.SocketSubscriptionManager provideSocketSubscriptionManager() {
    // Each subscription manager shares the two cached relays.
    return new app.socket.SocketSubscriptionManager(provideGson(), provideLogger(), providePublishRelay2(), providePublishRelay3());
  }

  private app.socket.HeartbeatManager provideHeartbeatManager() {
    // The heartbeat manager publishes on the cached socket-event relay.
    return new app.socket.HeartbeatManager(provideGson(), provideSocketConfig(), providePublishRelay2());
  }

  private okhttp3.WebSocketListener provideWebSocketListener() {
    // The WebSocket listener wraps a CacheEventListener with a logger.
    return app.di2.ConversationProvider.provide(GarleLiaComponent.this.networkModule, new app.network2.CacheEventListener(provideLogger()));
  }

  private app.socket.StreamManager provideStreamManager() {
    // The stream manager also uses the cached socket-event relay.
    return new app.socket.StreamManager(provideGson(), provideSocketConfig(), providePublishRelay2());
  }

  private app.socket.OkHttpSocketClient provideOkHttpSocketClient() {
    // A new client with a new config, managers and listener on every call. Its deserializer Gson
    // is made by the service module with a StreamEventDeserializer. The relays and the OkHttp
    // client are the cached ones.
    return new app.socket.OkHttpSocketClient(provideSocketConfig(), provideOkHttpClient(), provideSocketSubscriptionManager(), provideHeartbeatManager(), provideWebSocketListener(), provideStreamManager(), app.di3.ProviderBindingFactory.proxyCreateGson(GarleLiaComponent.this.serviceModule, new app.socket.StreamEventDeserializer()), providePublishRelay2(), providePublishRelay3(), provideLogger());
  }

  private app.socket.SocketEmitter provideSocketEmitter() {
    // The service module's VicenaryBindingFactory wraps the client into the SocketEmitter that
    // getSocketClient returns.
    return app.di3.VicenaryBindingFactory.proxyProvideSocketConnection(GarleLiaComponent.this.serviceModule, provideOkHttpSocketClient());
  }

  private io.crew.home.sqmigration.utils.AppLifecycleObserver provideAppLifecycleObserver() {
    // The cached AppLifecycleObserver.
    return provideAppLifecycleObserverProvider.get();
  }

  private com.garlelia.android.crew.geofence.GeofenceController provideGeofenceController() {
    // A new geofence controller, reading locations through the cached location DAO.
    return new com.garlelia.android.crew.geofence.GeofenceController(provideApplication(), providePermissionStatus(), provideLogger(), provideLocationDao());
  }

  private appgraph.AppInitializer provideAppInitializer() {
    // A new AppInitializer on each call.
    return new appgraph.AppInitializer();
  }

  private app.data.dao.DocumentCacheDao provideDocumentCacheDao() {
    return provideDocumentCacheDaoProvider.get();
  }

  private android.app.Application provideApplication2() {
    // The plain android.app.Application, read straight from the application module. It differs
    // from provideApplication, which goes through the core module.
    return providers.ApplicationProvider.provideApplication(GarleLiaComponent.this.applicationModule);
  }

  private app.api.LocationApi provideLocationApi() {
    return app.di3.UnitricenaryBindingFactory.proxyProvideLocationWebservice(GarleLiaComponent.this.serviceModule, provideRetrofit());
  }

  private app.livedata.EntityEventStrategy<location.LocationRecord, location.LocationRecord> provideEntityEventStrategy25() {
    return new app.livedata.EntityEventStrategy<location.LocationRecord, location.LocationRecord>(provideObservable());
  }

  private app.data.LocationLiveData provideLocationLiveData() {
    // The location live data takes the entity Observable directly as well as a strategy on it.
    return new app.data.LocationLiveData(provideObservable(), provideLocationDao(), provideLocationApi(), provideExecutor(), provideEntityEventStrategy25());
  }

  private app.data.DecisionActionService provideDecisionActionService() {
    // The decision service wraps the decision webservice.
    return new app.data.DecisionActionService(provideDecisionApi());
  }

  private app.api.PolicyApi providePolicyApi() {
    return app.di3.QuattuortricenaryBindingFactory.proxyProvideOptInPolicyWebservice(GarleLiaComponent.this.serviceModule, provideRetrofit());
  }

  private com.garlelia.android.crew.ui.availability.CompositeAvailabilityLoader provideCompositeAvailabilityLoader() {
    // The availability loader reads the cached availability DAO.
    return new com.garlelia.android.crew.ui.availability.CompositeAvailabilityLoader(provideAvailabilityDao());
  }

  private app.api.TeamResourceApi provideTeamResourceApi() {
    // Despite its name, this is the TeamResourceApi, built by the ZaldaNix webservice method.
    return app.di3.UndenaryBindingFactory.proxyProvideZaldaNixWebservice(GarleLiaComponent.this.serviceModule, provideRetrofit());
  }

  private com.garlelia.android.crew.ui.zaldanix.ZaldaNixViewModel provideZaldaNixViewModel() {
    // The ZaldaNix view model is built through this outer method by both the Hilt map and direct
    // callers.
    return new com.garlelia.android.crew.ui.zaldanix.ZaldaNixViewModel(provideLogger(), provideTeamResourceApi(), provideOrganizationAddOnRepository(), provideObservableStore(), provideEnterpriseAccountRepository(), provideDocumentRepository(), provideOrganizationRepository());
  }

  private com.garlelia.android.crew.ui.agenda.AgendaViewModelFactory provideAgendaViewModelFactory() {
    // The agenda factory reads the current crew scope and user id when it is built.
    return new com.garlelia.android.crew.ui.agenda.AgendaViewModelFactory(provideCalendarItemRepository(), provideScheduleRepository(), provideShiftRepository(), provideWeekDefinitionLiveData(), provideCompositeMembershipRepository(), provideLocationLiveData(), provideOrganizationRepository(), provideJobRepository(), provideCrewScope(), provideRepositoryContainer(), provideCurrentUserId(), provideObservableStore2());
  }

  private app.api.HelpContentApi provideHelpContentApi() {
    return app.di3.SeptenvicenaryBindingFactory.proxyProvideHelpContentWebservice(GarleLiaComponent.this.serviceModule, provideRetrofit());
  }

  private app.data.AppVersionFetcher provideAppVersionFetcher() {
    // The version fetcher reads the help-content webservice.
    return new app.data.AppVersionFetcher(provideHelpContentApi());
  }

  private app.data.dao.InboxEntryDao provideInboxEntryDao() {
    return provideInboxEntryDaoProvider.get();
  }

  private app.api.InboxApi provideInboxApi() {
    return app.di3.NovenvicenaryBindingFactory.proxyProvideInboxEntryWebservice(GarleLiaComponent.this.serviceModule, provideRetrofit());
  }

  private app.livedata.EntityEventStrategy<app.inbox.model.InboxEntry, app.inbox.model.InboxEntry> provideEntityEventStrategy26() {
    return new app.livedata.EntityEventStrategy<app.inbox.model.InboxEntry, app.inbox.model.InboxEntry>(provideObservable());
  }

  private app.data.InboxEntryRepository provideInboxEntryRepository() {
    // A new inbox repository with its own sync handler and event strategy.
    return new app.data.InboxEntryRepository(provideInboxEntryDao(), provideInboxApi(), provideEntitySyncHandler(), provideExecutor(), provideEntityEventStrategy26());
  }

  private calendar2.AllCalendarLoader provideAllCalendarLoader() {
    return new calendar2.AllCalendarLoader();
  }

  private io.crew.home.calendar.CalendarViewModelActions provideCalendarViewModelActions() {
    // Calendar actions come from the core module, built over a new AllCalendarLoader.
    return app.di2.CalendarProvider.provide(GarleLiaComponent.this.coreAppModule, provideAllCalendarLoader());
  }

  private io.crew.home.home.HomeViewModel provideHomeViewModel() {
    // The home view model receives the cached ExperimentManager and the cached
    // AppLifecycleObserver, the same observer Application is injected with.
    return new io.crew.home.home.HomeViewModel(provideCurrentUserId(), provideRepositoryContainer(), provideCompositeMembershipRepository(), provideUserRepository(), provideOrganizationRepository(), provideDecisionActionService(), provideInboxEntryRepository(), provideServiceUrlProvider(), provideCalendarViewModelActions(), provideExperimentManager(), provideAppConfigRepository(), provideAppLifecycleObserver(), provideApplication2());
  }

  private app.data.MetadataLiveUpdateStrategy provideMetadataLiveUpdateStrategy() {
    return new app.data.MetadataLiveUpdateStrategy(provideObservable());
  }

  private app.data.MetadataLiveData provideMetadataLiveData() {
    // Metadata live data uses the second metadata query DAO, asked for anew on each call.
    return new app.data.MetadataLiveData(provideExecutor(), provideMetadataQueryDao2(), provideMetadataLiveUpdateStrategy());
  }

  @Override
  public void inject(com.garlelia.android.crew.ui.schedule.TimeOffCreatePresenterImpl instance) {
    // The time-off presenter gets a new calendar-item repository.
    instance.calendarItemRepository = provideCalendarItemRepository();
  }

  @Override
  public void inject(com.garlelia.android.crew.ui.crewfiles.FilePreviewActivity instance) {
    instance.documentRepository = provideDocumentRepository();
  }

  @Override
  public void inject(com.garlelia.android.crew.ui.tasks.components.TaskRecurrencePresenter instance) {
    instance.taskRepository = provideTaskRepository();
  }

  @Override
  public com.garlelia.android.crew.dagger.GoldStarComposerComponent.Builder goldStarComposerBuilder() {
    // Returns a new builder. userId, conversationId and dialog are required; entityReference is
    // not.
    return new GoldStarComposerComponentBuilder();
  }

  private final class GoldStarComposerComponentBuilder implements com.garlelia.android.crew.dagger.GoldStarComposerComponent.Builder {
    private String userId;
    private String conversationId;
    private app.crew.model.EntityReference entityReference;
    private app.ui.dialog.FullscreenDialog dialog;

    @Override
    public com.garlelia.android.crew.dagger.GoldStarComposerComponent.Builder userId(String userId) {
      this.userId = Preconditions.checkNotNull(userId);
      return this;
    }

    @Override
    public com.garlelia.android.crew.dagger.GoldStarComposerComponent.Builder conversationId(String conversationId) {
      this.conversationId = Preconditions.checkNotNull(conversationId);
      return this;
    }

    @Override
    public com.garlelia.android.crew.dagger.GoldStarComposerComponent.Builder entityReference(app.crew.model.EntityReference entityReference) {
      // The only setter without a null check, and build() does not require it, so the presenter
      // may receive a null entity reference.
      this.entityReference = entityReference;
      return this;
    }

    @Override
    public com.garlelia.android.crew.dagger.GoldStarComposerComponent.Builder dialog(app.ui.dialog.FullscreenDialog dialog) {
      this.dialog = Preconditions.checkNotNull(dialog);
      return this;
    }

    @Override
    public com.garlelia.android.crew.dagger.GoldStarComposerComponent build() {
      Preconditions.checkBuilderRequirement(userId, String.class);
      Preconditions.checkBuilderRequirement(conversationId, String.class);
      Preconditions.checkBuilderRequirement(dialog, app.ui.dialog.FullscreenDialog.class);
      // Throws IllegalStateException if userId, conversationId or dialog is unset. A null
      // entityReference passes through.
      return new GoldStarComposerComponentImpl(userId, conversationId, entityReference, dialog);
    }
  }

  /**
   * Builds its reason view model and presenter once, in the constructor, and hands those same two
   * objects to every view this component injects.
   */
  private final class GoldStarComposerComponentImpl implements com.garlelia.android.crew.dagger.GoldStarComposerComponent {
    private final app.ui.dialog.FullscreenDialog dialog;
    private final com.garlelia.android.crew.ui.goldstars.GoldStarReasonViewModel goldStarReasonViewModel;
    private final com.garlelia.android.crew.ui.message.GoldStarPresenter goldStarPresenter;

    private GoldStarComposerComponentImpl(String userId, String conversationId, app.crew.model.EntityReference entityReference, app.ui.dialog.FullscreenDialog dialog) {
      this.dialog = dialog;
      // The reason view model is built eagerly with the cached user store, taken through
      // userStore().
      this.goldStarReasonViewModel = new com.garlelia.android.crew.ui.goldstars.GoldStarReasonViewModel(dialog, userId, userStore(), provideUserRepository());
      // The presenter keeps the entity reference from the builder, which may be null.
      this.goldStarPresenter = new com.garlelia.android.crew.ui.message.GoldStarPresenter(userId, conversationId, entityReference, dialog, provideMembershipDataSource(), provideUserRepository(), provideOrganizationRepository());
    }

    @Override
    public void inject(com.garlelia.android.crew.feature.goldstarcomposer.GoldStarComposerViewHelper instance) {
      // GoldStarComposerViewHelper and GoldStarReasonView receive the same reason view model.
      instance.goldStarReasonViewModel = goldStarReasonViewModel;
    }

    @Override
    public void inject(com.garlelia.android.crew.ui.goldstars.GoldStarReasonView instance) {
      instance.goldStarReasonViewModel = goldStarReasonViewModel;
    }

    @Override
    public void inject(com.garlelia.android.crew.ui.message.GoldStarReasonSelectView instance) {
      // GoldStarReasonSelectView and GoldStarCoworkerSelectView share one presenter, and both use
      // the dialog as their lifecycle owner.
      instance.presenter = goldStarPresenter;
      instance.lifecycleOwner = dialog;
    }

    @Override
    public void inject(com.garlelia.android.crew.ui.message.GoldStarCoworkerSelectView instance) {
      instance.presenter = goldStarPresenter;
      instance.lifecycleOwner = dialog;
    }
  }

  @Override
  public com.garlelia.android.crew.ui.crewfiles.CrewFilesComponent.Builder crewFilesComponentBuilder() {
    // Returns a new builder. The lifecycle owner, user id and organization id are all required.
    return new CrewFilesComponentBuilder();
  }

  private final class CrewFilesComponentBuilder implements com.garlelia.android.crew.ui.crewfiles.CrewFilesComponent.Builder {
    private androidx.lifecycle.LifecycleOwner lifecycleOwner;
    private String userId;
    private String organizationId;

    @Override
    public com.garlelia.android.crew.ui.crewfiles.CrewFilesComponent.Builder activity(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
      this.lifecycleOwner = Preconditions.checkNotNull(lifecycleOwner);
      return this;
    }

    @Override
    public com.garlelia.android.crew.ui.crewfiles.CrewFilesComponent.Builder userId(String userId) {
      this.userId = Preconditions.checkNotNull(userId);
      return this;
    }

    @Override
    public com.garlelia.android.crew.ui.crewfiles.CrewFilesComponent.Builder organizationId(String organizationId) {
      this.organizationId = Preconditions.checkNotNull(organizationId);
      return this;
    }

    @Override
    public com.garlelia.android.crew.ui.crewfiles.CrewFilesComponent build() {
      Preconditions.checkBuilderRequirement(lifecycleOwner, androidx.lifecycle.LifecycleOwner.class);
      Preconditions.checkBuilderRequirement(userId, String.class);
      Preconditions.checkBuilderRequirement(organizationId, String.class);
      return new CrewFilesComponentImpl(lifecycleOwner, userId, organizationId);
    }
  }

  private final class CrewFilesComponentImpl implements com.garlelia.android.crew.ui.crewfiles.CrewFilesComponent {
    private final androidx.lifecycle.LifecycleOwner lifecycleOwner;
    private final String userId;
    private final String organizationId;

    private CrewFilesComponentImpl(androidx.lifecycle.LifecycleOwner lifecycleOwner, String userId, String organizationId) {
      this.lifecycleOwner = lifecycleOwner;
      this.userId = userId;
      this.organizationId = organizationId;
    }

    @Override
    public void inject(com.garlelia.android.crew.ui.crewfiles.CrewFilesActivity instance) {
      // A new upload view model on each injection, beside the cached EventBus and new
      // repositories.
      instance.userRepository = provideUserRepository();
      instance.uploadCrewFileViewModel = provideUploadCrewFileViewModel();
      instance.bus = provideEventBus();
      instance.organizationRepository = provideOrganizationRepository();
      instance.documentRepository = provideDocumentRepository();
    }

    /**
     * Uploads from the files screen belong to the organization and follow the activity's lifecycle.
     */
    private com.garlelia.android.crew.ui.crewfiles.UploadCrewFileViewModel provideUploadCrewFileViewModel() {
      // The parent entity type is fixed to ORGANIZATION. The upload view model takes the user id
      // and the lifecycle owner from the builder.
      return new com.garlelia.android.crew.ui.crewfiles.UploadCrewFileViewModel(this.userId, provideDocumentRepository(), com.garlelia.android.crew.ui.crewfiles.DocumentParentEntityType.ORGANIZATION, provideClientEventTracker(), provideRepositoryContainer(), this.lifecycleOwner, provideConversationCreateRepository());
    }
  }

}
