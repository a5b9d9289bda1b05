/*
 * Drives the home screen for a selected organization or enterprise scope. selectScope pushes a
 * ScopeKey into a behavior relay. Many exposed streams switch on that relay, so each new scope
 * drops the previous scope's inner work and restarts it for the new id. One-shot outcomes such as
 * navigation, tab selection, decisions and location links are posted to the shared events LiveData
 * rather than returned. Repository streams arrive as RxJava 3 or LiveData, are bridged into RxJava
 * 2 for composition, and go back out as LiveData.
 */
package io.crew.home.home

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import app.api.IsCrewDown
import app.config2.AppConfig2
import com.google.common.base.Optional
import com.jakewharton.rxrelay2.BehaviorRelay
import app.config3.AppConfigRepository
import app.data.DecisionActionService
import app.data.InboxEntryRepository
import app.data.OrganizationRepository
import app.data.UserRepository
import app.data.CompositeMembershipRepository
import decision.ShowDecision
import decision.observeDecision
import app.di4.RepositoryContainer
import api.CrewError
import experiments.ExperimentManager
import features.observeCalendarFeature
import features.observeScheduleRange
import app.cache.groups.OrganizationMembershipInfo
import app.cache.groups.observeOrganizationMembershipInfo
import io.crew.android.models.appconfig.AppConfig
import io.crew.android.models.crew.CrewScopeType
import io.crew.android.models.entity.EntityType
import io.crew.android.models.organization.Domain
import io.crew.android.permissions.rateapp.DecisionType
import io.crew.home.calendar.CalendarViewModelActions
import io.crew.home.sqmigration.utils.AppLifecycleObserver
import io.crew.home.sqmigration.utils.AppLifecycleState
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.Observables
import app.rx3.toLiveData
import app.rx3.toLiveDataSingle
import logging.LoggerProvider
import app.membership.TeamMembership
import migration2.MigrationViewItem
import app.org.Organization
import permission.isOrganizationAdmin
import kotlinx.coroutines.rx2.asObservable
import app.lifecycle.rx.createVersioned
import app.lifecycle.rx.filterNonNull
import app.scope.ScopeKey
import hu.akarnokd.rxjava3.bridge.RxJavaBridge
import com.garlelia.android.crew.R
import app.lifecycle.rx.toOptional
import app.crew.model.EntityReference
import app.serviceurl.ServiceUrlProvider
import app.update.AppUpdate
import app.update.PrivacyPolicy
import app.update.newAppUpdateFetcher
import app.update.newPrivacyPolicyFetcher
import app.whatsnew.isUpgrade
import app.whatsnew.recordVersion

public class HomeViewModel public constructor(
    val currentUserId: String,
    private val permissionFactory: RepositoryContainer,
    private val organizationMembershipRepository: CompositeMembershipRepository,
    private val userRepository: UserRepository,
    private val organizationRepository: OrganizationRepository,
    private val decisionRepository: DecisionActionService,
    private val inboxRepository: InboxEntryRepository,
    private val isCrewDownPermission: ServiceUrlProvider,
    private val allCalendarDataRestfulLoader: CalendarViewModelActions,
    private val experimentHelper: ExperimentManager,
    private val appConfigRepository: AppConfigRepository,
    private val appLifecycleObserver: AppLifecycleObserver,
    application: Application
) : AndroidViewModel(application) {

    /**
     * Taken from the application rather than an activity, since a view model can outlive any
     * activity.
     */
    private val context: Context = application.applicationContext
    private val uiState = createVersioned<CrewError>()
    /**
     * Every one-shot signal is posted here with postValue, which lets it be posted from the stream
     * threads: OpenEntityEvent, SelectTabEvent, LocationEvent, decision events and the navigation
     * helpers.
     */
    val events: MediatorLiveData<Any> = createVersioned<Any>()
    /**
     * Pending tab request. selectScopeWithTab sets it when the scope is not yet current.
     * getHomeItems consumes and clears it once that scope's items are built. A later request
     * overwrites an earlier one.
     */
    private var selectedScope: Pair<ScopeKey, HomeTab>? = null
    /**
     * Holds the current scope and replays the last one to each new subscriber. Only selectScope
     * feeds it; selectScopeWithTab never does.
     */
    private val scopeKeyRelay = BehaviorRelay.create<ScopeKey>()
    private val loadingState = MutableLiveData<Boolean>()

    /**
     * For each scope, this takes the first non-null organization and continues only if it has a
     * scheduling domain. Because of take(1), later changes to the organization's domains are not
     * rechecked until the scope is selected again. After that, every schedule range emitted resets
     * the loader, points it at the organization and range, and starts observing sync state.
     */
    public val calendarLoadState: LiveData<Unit> =
        scopeKeyRelay.switchMap { scope ->
            organizationRepository
                .getOrganization(scope.id)
                .filterNonNull()
                .toV2()
                .take(1)
                .filter { it.hasSchedulingDomains() }
                .switchMap { _ ->
                    permissionFactory.observeScheduleRange(scope.id).toV2().map { range ->
                        allCalendarDataRestfulLoader.onRefresh()
                        LoggerProvider.LOGGER.get().debug(
                            "Calendar, started loading: ${scope.id} $range",
                            "calloader"
                        )
                        // The organization id and range are set after onRefresh and before
                        // observeSyncState starts watching.
                        allCalendarDataRestfulLoader.setOrganizationId(scope.id)
                        allCalendarDataRestfulLoader.setDateRange(range)
                        // The callback only logs completion; the Boolean it receives is ignored.
                        allCalendarDataRestfulLoader.observeSyncState { _: Boolean ->
                            LoggerProvider.LOGGER.get().debug(
                                "Calendar, finished loading: ${scope.id} $range",
                                "calloader"
                            )
                        }
                        // The emitted Unit marks only that a load was started for this range, not
                        // that it finished.
                        Unit
                    }
                }
        }.toLiveData()

    /**
     * Waits for the first membership record linking this user to the scoped organization. From
     * then on, a list of the user's memberships without that organization posts a navigation event.
     */
    public val organizationMembershipState: LiveData<Unit> =
        scopeKeyRelay.switchMap { scope ->
            organizationMembershipRepository
                .observeByUserAndOrganization(currentUserId, scope.id)
                .filterNonNull()
                .toV2()
                .filter { membership -> isMembershipInScope(scope, currentUserId, membership) }
                .take(1)
                .switchMap { _ ->
                    organizationMembershipRepository
                        .observeByUserId(currentUserId)
                        .toV2()
                }
                // Only a list that no longer holds the scoped organization moves the person on.
                .filter { validOrgMemberships -> validOrgMemberships.none { it.displayName == scope.id } }
                .map { validOrgMemberships ->
                    // Switch to the first membership of another organization, if any. A team
                    // membership's displayName is its organization id.
                    val organization = validOrgMemberships
                        .firstOrNull { membership -> membership.displayName != scope.id }

                    // Only memberships of a different organization count.
                    if (organization != null) {
                        // Because of the filter above, any remaining entry belongs to another
                        // organization. For scope orgA, the list [orgB, orgC] opens orgB on its
                        // inbox tab.
                        events
                            .postValue(
                                OpenEntityEvent(
                                    EntityType.ORGANIZATION,
                                    organization.displayName,
                                    HomeTab.INBOX
                                )
                            )
                    } else {
                        // With no other organization left, as with an empty list, the global scope
                        // is cleared and the generic home navigation is posted instead.
                        AppConfig2.getInstance()
                            .getScopeTracker()
                            .setScope(null)
                        events.postValue(HomeNavigationHelper.INSTANCE)
                    }
                    Unit
                }
        }.toLiveData()

    /**
     * Each emission of the user's membership list, including the first, triggers an experiment
     * refresh. This stream does not depend on the selected scope.
     */
    public val experimentRefresh: LiveData<Unit> =
        organizationMembershipRepository.observeByUserId(currentUserId)
            .toV2()
            .map {
                LoggerProvider.LOGGER.get().debug(
                    "User memberships have changed, fetching experiments"
                )
                experimentHelper.refreshExperiments()
                Unit
            }.toLiveData()

    /**
     * Each call builds a new LiveData over the repository's config flow; an absent config arrives
     * as null.
     */
    public fun getAppConfig(): LiveData<AppConfig?> =
        AppConfigFlow(appConfigRepository.appConfigFlow).asLiveData()

    public fun navigateToTab(organizationId: String, tab: String) {
        // enumValueOf matches names exactly, so a name that differs even in letter case throws and
        // falls back to INBOX.
        val homeTab = try {
            enumValueOf<HomeTab>(tab)
        } catch (e: java.lang.Exception) {
            HomeTab.INBOX
        }
        events.postValue(OpenEntityEvent(EntityType.ORGANIZATION, organizationId, homeTab))
    }

    public fun getCrewDownPermission(): LiveData<Optional<IsCrewDown>> =
        isCrewDownPermission.observeServiceStatus().toLiveData()

    /**
     * Both calls are made only for their side effects; nothing is returned to the caller.
     */
    public fun refreshConfig() {
        appConfigRepository.subscribe()
        experimentHelper.refreshExperiments()
    }

    /**
     * Each call builds a new pipeline. Per scope, the tab list is rebuilt whenever admin status,
     * the calendar feature, calendar dismissal or membership changes. combineLatest emits only
     * after all four sources have emitted at least once.
     */
    public fun getHomeItems(): LiveData<MutableList<HomeViewItem>> =
        scopeKeyRelay.switchMap { scope ->
            // The always-on calendar counts as disabled once an admin dismissed its prompt.
            val calendarDisabledState = organizationRepository
                .getOrganization(scope.id)
                .toOptional()
                .toV2()
                .map { it.orNull()?.dismissedActivateCalendarPrompt ?: false }
                .distinctUntilChanged()
            Observables.combineLatest(
                permissionFactory.isOrganizationAdmin(currentUserId, scope.id).toV2(),
                permissionFactory.observeCalendarFeature(scope.id).toV2(),
                calendarDisabledState,
                organizationMembershipRepository.observeByUserAndOrganization(currentUserId, scope.id)
                    .toOptional()
                    .toV2()
            ) { isAdmin, calendarEnabled, calendarDisabled, membership ->
                // A tab requested for this scope before it was selected is shown now
                val pendingScope = selectedScope?.first
                val pendingTab = selectedScope?.second
                // The request is cleared before posting, so a later emission for the same scope
                // does not select the tab again. A new message count is one such emission.
                if (pendingScope == scope && pendingTab != null) {
                    selectedScope = null
                    events.postValue(SelectTabEvent(pendingTab))
                }
                // Chats and coworkers are always present, in that order. Only chats carries a
                // count: the membership's new-message count, or null when there is no membership.
                val items = mutableListOf(
                    HomeViewItem(
                        R.string.crew_chat_bubble,
                        R.string.chats,
                        membership.orNull()?.newMessageCount,
                        HomeViewItemFragmentKey(HomeViewItemType.INBOX, scope.id, scope.entityType)
                    ),
                    HomeViewItem(
                        R.string.crew_contact_book,
                        R.string.coworkers,
                        key = HomeViewItemFragmentKey(HomeViewItemType.COWORKER, scope.id, scope.entityType)
                    )
                )
                // A feature that is on gives CALENDAR. A feature that is off gives
                // CALENDAR_ALWAYS_ON only to an admin whose organization has not dismissed the
                // prompt. Otherwise there is no calendar tab. For example, an admin with the
                // feature off and nothing dismissed gets chats, coworkers, always-on calendar,
                // admin.
                if (calendarEnabled) {
                    items.add(
                        HomeViewItem(
                            R.string.crew_shift_calendar,
                            R.string.calendar,
                            key = HomeViewItemFragmentKey(HomeViewItemType.CALENDAR, scope.id, scope.entityType)
                        )
                    )
                } else if (!calendarDisabled && isAdmin) {
                    items.add(
                        HomeViewItem(
                            R.string.crew_shift_calendar,
                            R.string.calendar,
                            key = HomeViewItemFragmentKey(
                                HomeViewItemType.CALENDAR_ALWAYS_ON,
                                scope.id,
                                scope.entityType
                            )
                        )
                    )
                }
                // The admin tab always comes last.
                if (isAdmin) {
                    items.add(
                        HomeViewItem(
                            R.string.crew_admin_tab,
                            R.string.admin,
                            key = HomeViewItemFragmentKey(HomeViewItemType.ADMIN, scope.id, scope.entityType)
                        )
                    )
                }
                items
            }
        }.toLiveData()

    /**
     * Nothing happens until a scope is selected and a FOREGROUND state has been seen. After that,
     * each scope change or return to the foreground starts a new combination. That combination
     * pairs the refreshOrganization result, used as the optional modal entry, with the first
     * non-null organization. flatMap merges these inner streams, so a combination started for an
     * earlier scope can still emit after a scope change.
     */
    public val homeState: LiveData<MigrationViewItem> =
        Observables.combineLatest(
            scopeKeyRelay,
            appLifecycleObserver.state.toV2().filter { it == AppLifecycleState.FOREGROUND }
        ) { scope, _ ->
            Observable.combineLatest(
                organizationRepository.refreshOrganization(scope.id).toObservable().toV2(),
                organizationRepository.getOrganization(scope.id).filterNonNull().toV2()
                    .take(1),
                HomeStateCombiner(this)
            )
        }
        .flatMap { it }
        .toLiveData()

    /**
     * Watches decisions for the EXITED_CHAT trigger. handleDecision turns each one into an event,
     * so the LiveData itself carries only Unit.
     */
    public fun getDecisionEvents(): LiveData<Unit> =
        permissionFactory.observeDecision(currentUserId, "EXITED_CHAT")
            .toV2()
            .map { handleDecision(it) }
            .toLiveData()

    /**
     * With a conversation id, the entry's parent decides the result. If the parent is the current
     * scope, only a LocationEvent is posted. Otherwise open-parent and location events go out together as a
     * list. With no parent, or no conversation id, only a LocationEvent is posted.
     */
    public fun resolveLocation(location: String): LiveData<out Any?> {
        // A null conversation id skips the inbox lookup entirely and falls through to the plain
        // LocationEvent at the end.
        val target = location.conversationId
        val result = target?.let {
            val linkMapper = LinkTargetMapper()
            // Looks up the inbox entry of that conversation and maps it to an optional reference
            // to its parent. The mapper returns null rather than an absent Optional, hence the
            // safe call below.
            val linkTarget = inboxRepository.observeByConversation(target)
                .toOptional()
                .map { linkMapper.apply(it) }
            // The scope is read from the relay at emission time, so a scope change before the
            // entry loads changes which branch runs.
            linkTarget.map<Optional<EntityReference>?, Any?> { optional ->
                optional?.orNull()?.let { reference ->
                    if (reference.id == scopeKeyRelay.value?.id &&
                        reference.entityType == scopeKeyRelay.value?.entityType) {
                        // Nothing is posted here, and the returned LiveData emits null.
                        null
                    } else {
                        // Both events are posted as one list value, open-parent first and location
                        // second.
                        listOf(OpenEntityEvent(reference.entityType, reference.id), LocationEvent(location))
                            .also { events.postValue(it) }
                    }
                } ?: run {
                    events.postValue(LocationEvent(location))
                    Unit
                }
            }
        } ?: RxJavaBridge.toV3Single(Single.fromCallable { events.postValue(LocationEvent(location)) })
            .toLiveDataSingle()
        return result
    }

    /**
     * Opts the scoped organization into migration and exposes that call's result. With no scope
     * selected, it answers false without calling the repository.
     */
    public fun hasOrganizationAccess(): LiveData<Boolean> {
        val id = scopeKeyRelay.value?.id ?: return MutableLiveData(false)
        return organizationRepository.optInToMigration(id).toLiveDataSingle()
    }

    /**
     * Opts the scoped organization out of migration and exposes that call's result. With no scope
     * selected, it answers false without calling the repository.
     */
    public fun hasOrganizationAdmin(): LiveData<Boolean> {
        val id = scopeKeyRelay.value?.id ?: return MutableLiveData(false)
        return organizationRepository.optOutOfMigration(id).toLiveDataSingle()
    }

    /**
     * Membership info for the current user in the selected scope, restarted on each scope change.
     */
    public fun getUserProfile(): LiveData<OrganizationMembershipInfo> =
        scopeKeyRelay.switchMap { scope ->
            permissionFactory.observeOrganizationMembershipInfo(scope.id, currentUserId).observe().toV2()
        }.toLiveData()

    /**
     * Fetches the privacy policy for the current user. It is not tied to the selected scope.
     */
    public fun getPermissionState(): LiveData<PrivacyPolicy> =
        permissionFactory.newPrivacyPolicyFetcher(currentUserId
        ).fetchPrivacyPolicy().toLiveData()

    /**
     * Types other than organization and enterprise produce a ScopeKey with a null type, which
     * entityType later reads back as an organization.
     */
    public fun selectScope(id: String, type: EntityType) {
        scopeKeyRelay.accept(ScopeKey(id, type.toScopeType()))
    }

    /**
     * If the scope is already current, the tab is selected at once. Otherwise the request is only
     * stored, and it takes effect once selectScope publishes that scope and getHomeItems emits for
     * it. This method never changes the scope itself.
     */
    public fun selectScopeWithTab(id: String, type: EntityType, tab: HomeTab) {
        val scope = ScopeKey(id, type.toScopeType())
        when (scopeKeyRelay.value) {
            scope -> scope
            else -> {
                // The request replaces any earlier pending one and leaves the relay untouched.
                selectedScope = scope to tab
                return
            }
        }
        events.postValue(SelectTabEvent(tab))
    }

    /**
     * The upgrade check must run before recordVersion, or the new version would already be
     * recorded and the upgrade never seen. The work runs once per subscription.
     */
    public fun checkAppUpdate(): LiveData<Unit> =
        Observable.fromCallable {
            if (context.isUpgrade()) {
                events.postValue(HomeRouteHelper.INSTANCE)
            }
            context.recordVersion()
            Unit
        }.toLiveData()

    /**
     * Stops listening on four repositories and calls onRefresh on the calendar loader before the
     * base class clears.
     */
    override fun onCleared() {
        organizationMembershipRepository.stopListening()
        userRepository.stopListening()
        organizationRepository.stopListening()
        inboxRepository.stopListening()
        allCalendarDataRestfulLoader.onRefresh()
        super.onCleared()
    }

    /**
     * Each call starts a new fetch for the given app version, app name and OS version.
     */
    public fun getAppVersionInfo(
        appVersion: String,
        appName: String,
        osVersion: String
    ): LiveData<Optional<AppUpdate>> =
        permissionFactory.newAppUpdateFetcher(appVersion,
            appName,
            osVersion
        ).fetchAppUpdate().toLiveData()

    /**
     * An absent decision is ignored. NPS posts DecisionEvent, RATE_APP posts ChatExitEvent, and
     * any other type posts nothing.
     */
    private fun handleDecision(optional: Optional<ShowDecision>) {
        val decision = optional.orNull() ?: return
        when (decision.type) {
            DecisionType.NPS -> events.postValue(DecisionEvent(decision.decisionId))
            DecisionType.RATE_APP -> events.postValue(ChatExitEvent(decision.decisionId))
            else -> {}
        }
    }
}

/**
 * True when the organization lists any of five scheduling domains; a null domain list gives false.
 */
private fun Organization.hasSchedulingDomains(): Boolean = domains?.contains(Domain.SHIFTS) == true
    || domains?.contains(Domain.SHIFT_COVERS) == true
    || domains?.contains(Domain.PHOTO_SCHEDULES) == true
    || domains?.contains(Domain.MEETINGS) == true
    || domains?.contains(Domain.TIME_OFFS) == true

/**
 * A membership matches only when both the organization and the user match. A team membership
 * carries the organization id as its displayName and the user id as its roleName.
 */
private fun isMembershipInScope(
    scope: ScopeKey,
    userId: String,
    membership: TeamMembership
) = membership.displayName == scope.id
    && membership.roleName == userId

/**
 * Home selects organization and enterprise scopes; other entity types have no scope type.
 */
private fun EntityType.toScopeType(): CrewScopeType? = when (this) {
    EntityType.ORGANIZATION -> CrewScopeType.ORGANIZATION
    EntityType.ENTERPRISE_ACCOUNT -> CrewScopeType.ENTERPRISE
    else -> null
}

/**
 * The entity type of a selected scope, the inverse of toScopeType; a key without a type is an
 * organization.
 */
private val ScopeKey.entityType: EntityType
    get() = if (type == CrewScopeType.ENTERPRISE) EntityType.ENTERPRISE_ACCOUNT else EntityType.ORGANIZATION

/**
 * The repositories and permission checks answer in RxJava 3; this view model composes its
 * streams in RxJava 2, so they cross over here.
 */
private fun <T : Any> io.reactivex.rxjava3.core.Observable<T>.toV2(): Observable<T> =
    RxJavaBridge.toV2Observable(this)

/**
 * A repository's LiveData as an RxJava 2 stream, through its Flow.
 */
private fun <T : Any> LiveData<T>.toV2(): Observable<T> = asFlow().asObservable()

/**
 * An RxJava 2 stream as LiveData, through the RxJava 3 helper the app's view models share.
 */
private fun <T : Any> Observable<T>.toLiveData(): LiveData<T> = RxJavaBridge.toV3Observable(this).toLiveData()
