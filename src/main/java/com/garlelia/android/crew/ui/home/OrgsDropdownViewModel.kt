/*
 * Turns the signed-in user's organization memberships into list events for the dropdown and sends
 * them through a PublishRelay the activity observes. start stores the scope and builds the
 * membership stream. bindMemberships emits the optional add and join rows first, then one row per
 * membership organization, and separately a removal event for each deleted membership. While
 * resumed, the model also listens to the scope tracker and reports scope changes, and clicking a
 * row sets the scope before sending the switch event.
 */
package com.garlelia.android.crew.ui.home

import android.content.res.Resources
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.config3.AppConfigRepository
import app.config2.Callback
import app.config2.AppConfig2
import app.data.CompositeMembershipRepository
import app.data.OrganizationRepository
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.toObservable
import app.rx3.unwrapOptional
import hu.akarnokd.rxjava3.bridge.RxJavaBridge
import logging.Logger
import app.membership.TeamMembership
import app.di4.RepositoryContainer
import app.rx3.RxUtils
import app.scope.CrewScope
import app.scope.scopeKey
import app.ui.org.OrgItemViewItem
import app.ui.org.OrgViewEvent
import io.crew.android.models.appconfig.AppConfig
import app.org.Organization
import javax.inject.Inject
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.MaybeSource
import io.reactivex.rxjava3.disposables.CompositeDisposable

class OrgsDropdownViewModel @Inject constructor(
    private val resources: Resources,
    private val organizationRepository: OrganizationRepository,
    private val config: AppConfig2,
    private val logger: Logger,
    private val lifecycleOwner: LifecycleOwner,
    private val organizationMembershipRepository: CompositeMembershipRepository,
    private val permissionFactory: RepositoryContainer,
    private val appConfigRepository: AppConfigRepository
) : DefaultLifecycleObserver, Callback {
    /**
     * A PublishRelay keeps no past values, so events emitted before the activity subscribes are
     * lost.
     */
    private val eventRelay: PublishRelay<OrgViewEvent> = PublishRelay.create()
    private var userId: String? = null

    val events: PublishRelay<OrgViewEvent>
        get() = eventRelay

    private lateinit var currentScope: CrewScope
    private val disposables = CompositeDisposable()
    private lateinit var orgMembershipsObservable: Observable<TeamMembership>

    /**
     * Registers with the injected lifecycle owner (the activity), so the onResume, onPause and
     * onDestroy callbacks below follow its lifecycle.
     */
    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    /**
     * Removes the observer, stops both repositories listening and ends the remaining
     * subscriptions.
     */
    override fun onDestroy(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycle.removeObserver(this)
        organizationMembershipRepository.stopListening()
        organizationRepository.stopListening()
        disposables.clear()
    }

    /**
     * Clearing the subscriptions here stops the membership streams while paused; the activity
     * calls start again on resume to rebuild them.
     */
    override fun onPause(lifecycleOwner: LifecycleOwner) {
        config.getScopeTracker().removeListener(this)
        disposables.clear()
    }

    /**
     * Start the view model. This will perform the initial loading of the data for this view,
     * set up observers for membership changes, and finish by performing the initial binding of memberships.
     */
    fun start(userId: String, currentScope: CrewScope, shouldShowCreateJoinItems: Boolean) {
        this.userId = userId
        // makeJoinedItem and makeRemovedItem read currentScope, which is lateinit,
        // so start must run before either of them.
        this.currentScope = currentScope
        // Each emitted membership list is flattened into one item per membership.
        orgMembershipsObservable = organizationMembershipRepository
            .observeByUserId(userId)
            .toObservable()
            .flatMapIterable { it }
        bindMemberships(shouldShowCreateJoinItems)
    }

    override fun onResume(lifecycleOwner: LifecycleOwner) {
        config.getScopeTracker().addListener(this)
    }

    /**
     * The isInitialized check keeps a tracker callback that arrives before start from reading the
     * lateinit field. Example: if the current scope key is K and the tracker reports K again,
     * nothing is emitted. A different key replaces the scope and emits CurrentScopeChangedEvent.
     */
    override fun onResult(crewScope: CrewScope) {
        if (::currentScope.isInitialized && currentScope.scopeKey == crewScope.scopeKey) {
            return
        }

        currentScope = crewScope
        eventRelay.accept(OrgViewEvent.CurrentScopeChangedEvent(crewScope))
    }

    fun onOrgViewItemClicked(org: Organization) {
        // The scope is set before the click event goes out, because the activity finishes with
        // result 3 as soon as it sees that event.
        // An organization without an id cannot become the scope.
        val organizationId = org.id ?: return
        config.getScopeTracker().setScope(CrewScope.OrganizationScope(organizationId))
        eventRelay.accept(OrgViewEvent.SwitchOrgClickedEvent())
    }

    private fun bindMemberships(shouldShowCreateJoinItems : Boolean) {
        // Clearing first keeps repeated start calls from stacking duplicate subscriptions.
        disposables.clear()

        disposables.addAll( RxUtils.subscribeFlowable(
            orgMembershipsObservable
                .flatMap { orgMembership -> buildMembershipItem(this, orgMembership)}
                .startWith(buildAppConfigItems(shouldShowCreateJoinItems))
        ) { orgEvent ->
            events.accept(orgEvent)
        }, RxUtils.subscribeFlowable(organizationMembershipRepository.deleteSubject
            .flatMapMaybe { orgMembership -> buildRemovalItem(this, orgMembership) }
        ) {
            events.accept(it)
        })
    }

    private fun buildAppConfigItems(shouldShowCreateJoinItems : Boolean) : Observable<OrgViewEvent.OrgViewItemEvent> {
        return if(shouldShowCreateJoinItems) {
            // firstOrError takes only the first config value, so later config changes do not
            // rebuild these rows. If the stream ends with no value, it signals an error instead.
            RxJavaBridge.toV3Observable(appConfigRepository.appConfigRelayObservable).unwrapOptional()
                .firstOrError()
                .flatMapObservable { appConfig ->
                    buildAppConfigEvents(this, appConfig)
                }
        } else {
            Observable.empty<OrgViewEvent.OrgViewItemEvent>()
        }
    }

    companion object {
        /**
         * The add row is left out only when sqMigration is present and its disableOrgCreate is
         * true. The join row is always sent, and it comes after the add row.
         */
        private fun buildAppConfigEvents(f: OrgsDropdownViewModel, optionalAppConfig: AppConfig): ObservableSource<OrgViewEvent.OrgViewItemEvent> {
            val addOrgItem = OrgItemViewItem.createAddOrgItem(f.resources) {
                f.events.accept(OrgViewEvent.AddOrgClickedEvent())
            }

            val joinOrgItem = OrgItemViewItem.createJoinOrgItem(f.resources) {
                f.events.accept(OrgViewEvent.JoinOrgClickedEvent())
            }

            return Observable.fromIterable(
                listOfNotNull(
                    if (optionalAppConfig.sqMigration?.disableOrgCreate == true) null else OrgViewEvent.OrgViewItemEvent(
                        addOrgItem
                    ),
                    OrgViewEvent.OrgViewItemEvent(joinOrgItem)
                )
            )
        }

        /**
         * Build an item to be displayed that represents membership in an organization.
         */
        private fun buildMembershipItem(f: OrgsDropdownViewModel, orgMembership: TeamMembership): ObservableSource<OrgViewEvent.OrgViewItemEvent> {
            // The organization is looked up by the membership's displayName. filterNonNull drops
            // missing results, so a membership whose organization is not found produces no row.
            return f.organizationRepository.getOrganization(orgMembership.displayName)
                .filterNonNull()
                .toObservable()
                .map { org ->
                    makeJoinedItem(f, org)
                }
        }

        /**
         * A row is marked current when the organization id equals the current scope's scopeId. A
         * click calls onOrgViewItemClicked.
         */
        private fun makeJoinedItem(f: OrgsDropdownViewModel, org: Organization): OrgViewEvent.OrgViewItemEvent {
            return OrgViewEvent.OrgViewItemEvent(
                OrgItemViewItem.fromOrganization(
                    organization = org,
                    isCurrentScope = org.id == f.currentScope.scopeId,
                    onOrgViewItemClicked = f::onOrgViewItemClicked
                )
            )
        }

        /**
         * Build an item that represents a deleted user-organization membership.
         */
        private fun buildRemovalItem(
            f: OrgsDropdownViewModel,
            orgMembership: TeamMembership
        ): MaybeSource<OrgViewEvent.OrgViewItemDeleted> {
            // firstElement ends the lookup after the first organization found, so a deleted
            // membership gives one removal event or none.
            return f.organizationRepository.getOrganization(orgMembership.displayName)
                .filterNonNull()
                .toObservable()
                .firstElement()
                .map { org ->
                    makeRemovedItem(f, org)
                }
        }

        /**
         * Built with the same fields as makeJoinedItem, so the model sent for removal is made the
         * same way as the one that was added.
         */
        private fun makeRemovedItem(
            f: OrgsDropdownViewModel,
            org: Organization
        ): OrgViewEvent.OrgViewItemDeleted {
            return OrgViewEvent.OrgViewItemDeleted(
                OrgItemViewItem.fromOrganization(
                    organization = org,
                    isCurrentScope = org.id == f.currentScope.scopeId,
                    onOrgViewItemClicked = f::onOrgViewItemClicked
                )
            )
        }
    }
}
