/*
 * Keeps a conversation's member list and settings rows in the shared items list in step with
 * repository data, and turns user actions into repository requests. onStart clears items and
 * subscribes to memberships, users, groups, the conversation, the organization and several
 * permission checks. Each emission adds, updates or removes rows, or publishes state on
 * stateLiveData or uiLiveData. Fields such as isOrgAdmin, onlyAdminsCanInvite,
 * maintenanceBehaviors and muteUntil are filled by those streams and read later, when actions
 * arrive through userActionObserver or uiObserver. onStop disposes what disposables holds and
 * detaches the observers, and onDestroy detaches the repositories, so starts and stops must
 * alternate.
 */
package com.garlelia.android.crew.membershipdetails.conversationdetails

import android.content.Context
import android.text.TextUtils
import androidx.annotation.UiThread
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.SortedList
import com.garlelia.android.crew.R
import app.analytics.ClientEventTracker
import com.garlelia.android.crew.membershipdetails.common.BaseMembershipDetailsAdapterViewModel
import com.garlelia.android.crew.membershipdetails.common.MembershipAction
import com.garlelia.android.crew.membershipdetails.common.MembershipDetailsAdapter
import com.garlelia.android.crew.membershipdetails.common.MembershipDetailsState
import com.garlelia.android.crew.membershipdetails.common.MembershipDetailsViewItem
import com.garlelia.android.crew.membershipdetails.common.MembershipDetailsViewItem.MembershipDetailsViewItemType
import app.addons.ConnectedUserCache
import com.garlelia.android.crew.network.HelpContentNetworkApi
import helpcontent.HelpContentLoader
import com.garlelia.android.crew.objects.ConnectedUser
import com.garlelia.android.crew.push.NotificationIconType
import app.coworkers2.DeliveryExceptionScreen
import app.util3.Clock
import app.util3.DateTimeHelper
import app.ui.transition.toList
import com.google.common.base.Optional
import api.CrewError
import api.ApiResult
import app.data.MembershipRepository
import app.data.ConversationRepository
import app.data.OrganizationRepository
import app.data.GroupRepository
import app.data.UserRepository
import app.listdiff.KeyedLiveStore
import app.listdiff.Payload
import app.di4.RepositoryContainer
import permission.isAdminOf
import permission.isUserPresent
import permission.isOrganizationAdmin
import permission.isTransitiveMember
import app.mute.observeMuteEndTime
import app.cache.groups.ConversationIdsFactory
import app.rx3.observeOnMainThread
import app.rx3.subscribeOnNext
import app.rx3.subscribeOnSuccess
import app.lifecycle.rx.toObservable
import app.lifecycle.rx.toOptional
import app.crew.model.EntityReference
import conversation.Conversation
import io.crew.android.models.core.MaintenanceBehavior
import app.scope.CrewScope
import io.crew.android.models.crew.CrewScopeType
import io.crew.android.models.entity.EntityType
import app.group.Group
import app.membership.MembershipModel
import app.entity.metadata.Membership
import app.org.Organization
import app.model.User
import app.conversation.permission.observeIsDeleted
import io.reactivex.BackpressureStrategy
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate
import io.reactivex.rxjava3.kotlin.Observables
import io.reactivex.rxjava3.kotlin.addTo
import okhttp3.ResponseBody
import org.joda.time.DateTime
import java.util.concurrent.TimeUnit

/**
 * Takes the conversation id, the scope that picks the organization or enterprise lookups, and two
 * membership repositories, one for conversation-to-user and one for conversation-to-group
 * memberships. It also takes three channels: userActionLiveData carries user actions in,
 * uiLiveData carries list and dialog state in both directions, and screen receives errors and
 * notifications. Work begins only when the ON_START handler runs, so the instance must be added to
 * a Lifecycle.
 */
class ConversationDetailsAdapterViewModel(
    private val conversationId: String,
    private val crewScope: CrewScope,
    adapter: MembershipDetailsAdapter,
    private val compositeConversationMembershipRepository: MembershipRepository,
    private val conversationToGroupMembershipRepository: MembershipRepository,
    private val conversationRepository: ConversationRepository,
    private val permissionFactory: RepositoryContainer,
    private val connectedUserModel: ConnectedUserCache,
    private val userRepository: UserRepository,
    private val groupRepository: GroupRepository,
    private val organizationRepository: OrganizationRepository,
    private val userActionLiveData: MutableLiveData<MembershipAction>,
    private val uiLiveData: MutableLiveData<MembershipDetailsState>,
    private val clock: Clock,
    tracker: ClientEventTracker,
    private val currentUserId: String,
    private val appContext: Context,
    private val screen: DeliveryExceptionScreen
) : BaseMembershipDetailsAdapterViewModel(adapter), LifecycleObserver {

    /**
     * Used only by loadHelpContent, which sends a fetch on every call.
     */
    private val helpContentRequester = HelpContentNetworkApi()

    /**
     * Screen-level state: loaded conversation, permissions, behaviors and exit. getScreenLiveData
     * exposes it, and stateObserver reads it back to copy Permissions into the fields below.
     */
    private val stateLiveData: MutableLiveData<ConversationDetailsState> = MutableLiveData()

    /**
     * Holds the Rx subscriptions made in onStart and by most action handlers. onStop clears it,
     * which disposes them but leaves the container usable for the next start.
     */
    private val disposables = CompositeDisposable()

    /**
     * Keyed by membership id, so each payload can report which memberships went away;
     * handleConversationMemberships uses those removals to drop rows.
     */
    private val conversationMembershipsSource =
        KeyedLiveStore(
            compositeConversationMembershipRepository.observeMembershipsFromTo(EntityType.CONVERSATION, EntityType.USER, conversationId)
        ) { membership -> membership.id }
    /**
     * Same keyed store for the conversation's group memberships; it feeds addGroupItem and
     * removeGroupItems.
     */
    private val groupMembershipsSource =
        KeyedLiveStore(
            conversationToGroupMembershipRepository.observeMembershipsFromTo(EntityType.CONVERSATION, EntityType.GROUP, conversationId)
        ) { membership -> membership.id }

    /**
     * Reference to the scope's organization or enterprise, or null for any other scope type. A
     * null here turns off the admin checks, the organization lookup and the everyone-conversation
     * check in onStart.
     */
    private val scopeEntity = when (crewScope.scopeType) {
        CrewScopeType.ORGANIZATION -> EntityReference(crewScope.scopeId, EntityType.ORGANIZATION, 0L)
        CrewScopeType.ENTERPRISE -> EntityReference(crewScope.scopeId, EntityType.ENTERPRISE_ACCOUNT, 0L)
        else -> null
    }

    /**
     * Written by the organization admin subscription at the end of onStart and by stateObserver
     * from Permissions. Read by the leave check and by the details published for user actions.
     */
    private var isOrgAdmin = false

    /**
     * Set by updateRenameItem from the organization's invite setting and by stateObserver. It is
     * forwarded in Permissions and in both details states.
     */
    private var onlyAdminsCanInvite = false

    /**
     * Behaviors of the last conversation seen by rebuildItems; null when that conversation has no
     * configurations.
     */
    private var maintenanceBehaviors: List<MaintenanceBehavior>? = null

    /**
     * Latest value from the distinct conversation stream; handleConversationInfo compares the
     * incoming name against it.
     */
    private var conversation: Conversation? = null

    /**
     * Compared with muteUntil by updateMuteStatus and cancelMute.
     */
    private var currentTime = 0L

    /**
     * True when this conversation is the scope's everyone conversation; it picks the help text in
     * loadHelpContent. It stays false when there is no scope entity.
     */
    private var isCurrentConversation = false

    /**
     * Derived in updateMuteStatus: true while muteUntil is at or after currentTime.
     */
    private var isMuted = false
    /**
     * Mute end time from observeMuteEndTime. cancelMute sets it back to null once its request
     * returns.
     */
    private var muteUntil: Long? = null

    /**
     * Each call subscribes anew and attaches the observers. The matching onStop disposes those
     * subscriptions, so calls must alternate with onStop.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // Drops rows from a previous start; the streams below add them back as they emit.
        items.clear()

        // The keyed stores start observing their repository streams here and stop in onStop.
        conversationMembershipsSource.startObserving()
        groupMembershipsSource.startObserving()

        // Repositories are attached on every start but detached only in onDestroy.
        compositeConversationMembershipRepository.startListening()
        conversationRepository.startListening()
        userRepository.startListening()
        conversationToGroupMembershipRepository.startListening()
        groupRepository.startListening()
        organizationRepository.startListening()

        // With no lifecycle owner, none of the three observers is attached, so user actions, UI
        // requests and Permissions go unhandled.
        lifecycleOwner?.let {
            stateLiveData.observe(it, stateObserver)
            userActionLiveData.observe(it, userActionObserver)
            uiLiveData.observe(it, uiObserver)
        }

        // Snapshot used by the mute checks. Those checks never see a later
        // time until the next start.
        currentTime = clock.now()

        // True only for an organization scope whose admin check emits true. Enterprise scopes and
        // a missing scope give a constant false. It feeds both combined sources below.
        val permissionsObservable: Observable<Boolean> = scopeEntity?.let { entity ->
            when (entity.entityType) {
                EntityType.ORGANIZATION -> permissionFactory.isOrganizationAdmin(
                    currentUserId,
                    entity.id
                )
                else -> Observable.just(false)
            }
        } ?: Observable.just(false)

        // Each of these streams is subscribed twice below, once to build rows and once to remove
        // them.
        val conversationMemberships =
            conversationMembershipsSource.observe().toObservable().observeOnMainThread()
        val groupMemberships =
            groupMembershipsSource.observe().toObservable().observeOnMainThread()

        // Pairs every conversation membership with its user and adds or updates that user's item.
        conversationMemberships
            .switchMap { membershipsPayload ->
                Observable.fromIterable(membershipsPayload.items)
                    .filter(NonDefaultMemberFilter)
                    .flatMap { conversationMembership ->
                        val membershipSource = Observable.just(conversationMembership)
                        // The user lookup is wrapped in Optional, so a missing user still emits
                        // and produces a row with a null user.
                        val userSource = userRepository
                            .getUserLive(conversationMembership.membershipId.id)
                            .toOptional()
                            .toObservable()
                            .observeOnMainThread()

                        // Pairing with a one-item source re-emits the same membership each time
                        // the user changes, which refreshes that row. The switchMap above drops
                        // these per-user streams when a new payload arrives.
                        Observables.combineLatest(membershipSource, userSource)
                    }
            }
            .subscribeOnNext { (membership, user) ->
                addCurrentUserItem(user)
            }
            .addTo(disposables)

        // Removal path: only payload.removed is used here, while rows for current items come from
        // the chain above.
        conversationMemberships.subscribeOnNext(::handleConversationMemberships).addTo(disposables)

        // Works like the user chain: each new payload restarts the per-group lookups, and every
        // group update re-adds that group's row.
        groupMemberships
            .switchMap { membershipsPayload ->
                Observable.fromIterable(membershipsPayload.items).flatMap { groupMembership ->
                    val membershipSource = Observable.just(groupMembership)
                    // The group is looked up by the membership's target id. An absent group still
                    // yields a row, with a null group.
                    val groupSource =
                        groupRepository.getGroupById(groupMembership.membershipId.id).toOptional()
                            .toObservable().observeOnMainThread()
                    Observables.combineLatest(membershipSource, groupSource)
                }
            }
            .subscribeOnNext { (membership, group) ->
                addGroupItem(membership, group)
            }
            .addTo(disposables)

        // Drops group rows for memberships that the payload reports as removed.
        groupMemberships.subscribeOnNext(::handleGroupMemberships).addTo(disposables)

        // For an enterprise scope this is the enterprise id, which is still passed to the
        // organization repository below.
        val orgId: String? = scopeEntity?.id
        // Emits the organization's invite adminsOnly flag through IsOrgAdminMapper, or false
        // without a scope. distinctUntilChanged drops repeats.
        val isOrgAdminContinuous = when (orgId) {
            null -> Observable.just(false)
            else -> organizationRepository.getOrganization(orgId).toOptional().toObservable().observeOnMainThread()
                .map(IsOrgAdminMapper).distinctUntilChanged()
        }

        // Without a scope id this is empty. combineLatest with an empty source completes without
        // emitting, so handleOrgInfo never runs and the invite row is never added or removed.
        val organizationSource = when (orgId) {
            null -> Observable.empty()
            else -> organizationRepository.getOrganization(orgId).toObservable().observeOnMainThread()
        }

        // Emits only after all four sources have emitted once, then on any change. The first
        // operand, the adminsOnly flag, becomes OrgInfo.onlyAdminsCanInvite, and the fourth, the
        // organization admin check, becomes OrgInfo.isOrgAdmin.
        val combinedDataSource =
            Observable.combineLatest(
                listOf(
                    isOrgAdminContinuous,
                    organizationSource,
                    conversationRepository.observeConversation(conversationId).toObservable().observeOnMainThread(),
                    permissionsObservable
                )
            ) { (isOrgAdmin, organization, conversation, isOrgAdminTransition) ->
                isOrgAdmin as Boolean
                // The casts restore the operand types lost by the list form of combineLatest; a
                // value of another type throws ClassCastException.
                organization as Organization
                conversation as Conversation
                isOrgAdminTransition as Boolean

                OrgInfo(
                    isOrgAdmin,
                    organization,
                    conversation,
                    isOrgAdminTransition
                )
            }

        combinedDataSource
            .subscribeOnNext(::handleOrgInfo)
            .addTo(disposables)

        // The order matters, because the destructuring below reads the operands by position.
        val conversationInfoOperands = listOf(
            permissionFactory.isAdminOf(currentUserId, EntityType.CONVERSATION, conversationId),
            permissionFactory.isUserPresent(currentUserId, EntityType.CONVERSATION, conversationId),
            permissionFactory.isTransitiveMember(currentUserId, EntityType.CONVERSATION, conversationId)
                .startWithItem(false),
            conversationRepository.observeConversation(conversationId)
                .toObservable().observeOnMainThread(),
            permissionsObservable
        )

        // The startWithItem(false) above lets this emit before the transitive check answers,
        // treating the user as non-transitive until then. The other four operands must each emit
        // once first.
        val combinedLocalPermissionSource =
            Observable.combineLatest(conversationInfoOperands) { (
                                                                    isConversationAdmin,
                                                                    isInConversation,
                                                                    isCurrentUserTransitiveMember,
                                                                    conv,
                                                                    isOrgAdmin) ->
                isConversationAdmin as Boolean
                isInConversation as Boolean
                isCurrentUserTransitiveMember as Boolean
                conv as Conversation
                isOrgAdmin as Boolean

                // The last operand is stored as isOrgOrEnterpriseAdmin; permissionsObservable
                // emits true only for organization scopes.
                ConversationInfo(
                    isConversationAdmin,
                    isOrgAdmin,
                    isInConversation,
                    isCurrentUserTransitiveMember,
                    conv
                )
            }

        combinedLocalPermissionSource
            .subscribeOnNext(::handleConversationInfo)
            .addTo(disposables)

        // A third subscription to the same conversation stream. It keeps the conversation field
        // current and publishes ConversationLoaded on each distinct value.
        conversationRepository.observeConversation(conversationId)
            .toObservable().distinctUntilChanged()
            .observeOnMainThread()
            .subscribeOnNext { conv ->
                conversation = conv
                stateLiveData.value =
                    ConversationDetailsState.ConversationLoaded(
                        conv
                    )
            }
            .addTo(disposables)

        // Every emission, whatever its value, publishes Exit.
        Observable.fromPublisher(permissionFactory.observeIsDeleted(conversationId).toFlowable(BackpressureStrategy.LATEST))
            .subscribeOnNext {
                stateLiveData.value = ConversationDetailsState.Exit
            }
            .addTo(disposables)

        // Exits when the user leaves the conversation, unless the isOrgAdmin field, set by
        // stateObserver and the admin subscription below, is already true.
        permissionFactory.isUserPresent(currentUserId, EntityType.CONVERSATION, conversationId)
            .subscribeOnNext { isInConversation ->
                if (!isInConversation && !isOrgAdmin) {
                    stateLiveData.value = ConversationDetailsState.Exit
                }
            }
            .addTo(disposables)

        // Each new mute end time rebuilds the mute row.
        permissionFactory.observeMuteEndTime(currentUserId, conversationId)
            .subscribeOnNext { muteEndTime ->
                setMuteEndTime(muteEndTime)
            }
            .addTo(disposables)

        // Runs only with a scope id, and compares the scope's everyone conversation id with this
        // conversation's id.
        scopeEntity?.id?.let {
            ConversationIdsFactory.create(permissionFactory, it)
                .observe()
                .subscribeOnNext { conversationIdsView ->
                    isCurrentConversation = conversationIdsView.everyoneConversationId == getConversationId()
                }
                .addTo(disposables)
        }

        // Writes isOrgAdmin directly, independent of the Permissions round trip through
        // stateObserver.
        orgId?.let { id ->
            permissionFactory.isOrganizationAdmin(
                currentUserId,
                id
            ).subscribeOnNext { canManage ->
                isOrgAdmin = canManage
            }.addTo(disposables)
        }
    }

    /**
     * Only removals are handled here; additions and updates come through addCurrentUserItem.
     */
    private fun handleConversationMemberships(payload: Payload<MembershipModel>) {
        removeMembershipItems(payload.removed)
    }

    /**
     * Only removals; group rows are added and refreshed by addGroupItem.
     */
    private fun handleGroupMemberships(payload: Payload<MembershipModel>) {
        removeGroupItems(payload.removed)
    }

    /**
     * Runs on each combined permission emission, in this order: invite visibility, rebuilt header
     * rows, the name, then Permissions, which stateObserver copies into the fields. The
     * onlyAdminsCanInvite value sent is the field's current value, last set by updateRenameItem or
     * stateObserver.
     */
    private fun handleConversationInfo(conversationInfo: ConversationInfo) {
        publishInviteState(
            conversationInfo.isConversationAdmin,
            conversationInfo.isOrgOrEnterpriseAdmin,
            conversationInfo.isInConversation,
            conversationInfo.isCurrentUserTransitiveMember
        )

        // Arguments go by position: org or enterprise admin fills forceWithReasonToShowRename,
        // conversation admin fills onlyAdminsCanInvite, and transitive membership fills
        // isOrgAdmin.
        rebuildItems(
            conversationInfo.conversation,
            conversationInfo.isOrgOrEnterpriseAdmin,
            conversationInfo.isConversationAdmin,
            conversationInfo.isCurrentUserTransitiveMember
        )

        // A null name sets uiLiveData to null. The flag is true when the name differs from the
        // stored conversation field; for example, "Team" against a stored "Team" gives false.
        uiLiveData.value = conversationInfo.conversation.name?.let {
            MembershipDetailsState.ConversationName(it, it != conversation?.name)
        }

        stateLiveData.value =
            ConversationDetailsState.Permissions(
                conversationInfo.isOrgOrEnterpriseAdmin,
                onlyAdminsCanInvite
            )
    }

    /**
     * Unpacks OrgInfo for updateRenameItem; its first argument is the adminsOnly flag.
     */
    private fun handleOrgInfo(orgInfo: OrgInfo) = updateRenameItem(
        orgInfo.onlyAdminsCanInvite,
        orgInfo.organization,
        orgInfo.conversation,
        orgInfo.isOrgAdmin
    )

    /**
     * One snapshot of the permission sources and the conversation, built by
     * combinedLocalPermissionSource.
     */
    private data class ConversationInfo(
        val isConversationAdmin: Boolean,
        val isOrgOrEnterpriseAdmin: Boolean,
        val isInConversation: Boolean,
        val isCurrentUserTransitiveMember: Boolean,
        val conversation: Conversation
    )

    /**
     * One snapshot of the organization sources and the conversation, built by combinedDataSource.
     */
    private data class OrgInfo(
        val onlyAdminsCanInvite: Boolean,
        val organization: Organization,
        val conversation: Conversation,
        val isOrgAdmin: Boolean
    )

    /**
     * Reads the invite setting and treats missing settings or inviteSettings as false. An absent
     * Optional also gives false.
     */
    private object IsOrgAdminMapper : Function<Optional<Organization>, Boolean> {
        override fun apply(organizationOptional: Optional<Organization>): Boolean {
            return organizationOptional.orNull()?.settings?.invite?.adminsOnly ?: false
        }
    }

    // Skips the membership that belongs to the reserved user id.
    private object NonDefaultMemberFilter : Predicate<MembershipModel> {
        override fun test(membership: MembershipModel): Boolean {
            return membership.membershipId.id != "000000000000000000000001"
        }
    }

    /**
     * Shows the invite when the user is conversation admin or org admin, or is in the conversation
     * without being a transitive member; isOrgConversation receives isInConversation. Example: a
     * direct member with no admin rights who is not transitive gives true, and a member who is
     * only transitive gives false.
     */
    @UiThread
    private fun publishInviteState(
        isConversationAdmin: Boolean,
        isOrgAdmin: Boolean,
        isOrgConversation: Boolean,
        isCurrentUserTransitiveMember: Boolean
    ) {
        val shouldShowInvite = isConversationAdmin ||
                isOrgAdmin ||
                (isOrgConversation && !isCurrentUserTransitiveMember)

        uiLiveData.value = MembershipDetailsState.InviteVisibility(shouldShowInvite)
    }

    /**
     * Undoes the subscriptions and observers from onStart but leaves the repositories listening
     * until onDestroy. Rows stay in items until the next onStart clears them.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        conversationMembershipsSource.stopObserving()
        groupMembershipsSource.stopObserving()
        disposables.clear()

        stateLiveData.removeObserver(stateObserver)
        userActionLiveData.removeObserver(userActionObserver)
        uiLiveData.removeObserver(uiObserver)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Detaches the repositories attached in onStart.
        compositeConversationMembershipRepository.stopListening()
        conversationRepository.stopListening()
        userRepository.stopListening()
        conversationToGroupMembershipRepository.stopListening()
        groupRepository.stopListening()
        organizationRepository.stopListening()
    }

    fun getConversationId() = conversationId

    fun getConversationRepository() = conversationRepository

    fun getGroupRepository() = groupRepository

    fun getUserRepository() = userRepository

    /**
     * Exposes stateLiveData: loaded conversation, permissions, behaviors and exit.
     */
    fun getScreenLiveData() = stateLiveData

    /**
     * Returns uiLiveData, which leaveConversation and loadHelpContent publish through.
     */
    fun getStateLiveData() = uiLiveData

    /**
     * Builds the member row for a user. An existing row found by user id is copied with a fresh
     * time, connection info, user and last-seen text; otherwise a new row is made with no group
     * membership. A missing user always gives a new row with a null user and a null description,
     * since no existing row can match it.
     */
    @UiThread
    private fun addCurrentUserItem(userOptional: Optional<User>) {
        val existingItem = userOptional.orNull()?.let { findMembershipItem(it.id) }

        val user = if (userOptional.isPresent) userOptional.get() else null
        val lastSeen = formatLastSeen(user, connectedUserModel.users[user?.id])

        val viewItem = if (existingItem != null) {
            var updatedMemberItem = existingItem.copy(
                time = clock.now(),
                connectedUser = connectedUserModel.users[user?.id],
                user = user,
                description = lastSeen
            )
            if (user != null) {
                updatedMemberItem = updatedMemberItem.copy(user = user, description = lastSeen)
            }
            updatedMemberItem
        } else {
            MembershipDetailsViewItem.MemberViewItem(
                compositeGroupMembership = null,
                user = user,
                time = clock.now(),
                connectedUser = connectedUserModel.users[user?.id],
                description = lastSeen
            )
        }

        // Whether this replaces the existing row or adds another depends on the sorted list's
        // callback, which decides item identity.
        items.add(viewItem)
    }

    /**
     * An existing row for the group keeps its other fields and takes the new membership and group.
     * Otherwise a new row is built from the membership, a null second field, the group and the
     * current time.
     */
    @UiThread
    private fun addGroupItem(
        conversationToGroupMembership: MembershipModel,
        groupOptional: Optional<Group>
    ) {
        val group = if (groupOptional.isPresent) groupOptional.get() else null
        val existingItem = if (group != null) findEntityItem(group.id) else null

        val viewItem = existingItem
            ?.copy(conversationToGroupMembership = conversationToGroupMembership)
            ?.copy(group = group)
            ?: MembershipDetailsViewItem.GroupViewItem(
                conversationToGroupMembership,
                null,
                group,
                clock.now()
            )

        items.add(viewItem)
    }

    /**
     * Acts only when the conversation has behaviors. It first removes every CONVERSATION_HEADER
     * row, then adds the rename header if either of the first two flags is set and RENAME is
     * allowed, and then an add-member row if ADD is allowed. Without configurations it publishes
     * an empty Behaviors state and leaves the rows unchanged.
     */
    @UiThread
    private fun rebuildItems(
        conv: Conversation,
        forceWithReasonToShowRename: Boolean,
        onlyAdminsCanInvite: Boolean,
        isOrgAdmin: Boolean
    ) {
        maintenanceBehaviors = conv.configurations?.behaviors

        maintenanceBehaviors?.let { behaviors ->
            val newBehaviors = behaviors.toMutableList()
            addSeparator(
                items,
                items.size(),
                MembershipDetailsViewItemType.CONVERSATION_HEADER
            )

            if (isOrgAdmin) {
                addSeparator(
                    items,
                    items.size(),
                    MembershipDetailsViewItemType.CONVERSATION_HEADER
                )
            }

            if ((forceWithReasonToShowRename || onlyAdminsCanInvite) &&
                MaintenanceBehavior.RENAME in behaviors
            ) {
                items.add(MembershipDetailsViewItem.ConversationHeaderViewItem(conv))
            } else if (MaintenanceBehavior.RENAME in behaviors) {
                newBehaviors.remove(MaintenanceBehavior.RENAME)
            }

            if (MaintenanceBehavior.ADD in behaviors) {
                items.add(MembershipDetailsViewItem.AddMemberViewItem(EntityType.CONVERSATION))
            }

            // Publishes the filtered copy; behaviors and maintenanceBehaviors still hold RENAME.
            uiLiveData.value = MembershipDetailsState.SetMaintenanceBehaviorsUpdate(newBehaviors)
        } ?: run {
            stateLiveData.value = ConversationDetailsState.Behaviors(listOf())
        }
    }

    /**
     * Stores the adminsOnly flag, then shows the invite row only in the organization's everyone
     * conversation, and only when invites are open to all or the user is an admin. Example:
     * everyone conversation with adminsOnly true and a non-admin removes the row; with adminsOnly
     * false the row is added.
     */
    @UiThread
    private fun updateRenameItem(
        forRename: Boolean,
        organization: Organization,
        conv: Conversation,
        isOrgAdmin: Boolean
    ) {
        onlyAdminsCanInvite = forRename
        if (conv.id == organization.everyoneConversationId?.id && (!forRename || isOrgAdmin)) {
            items.add(MembershipDetailsViewItem.InviteViewItem)
        } else {
            items.remove(MembershipDetailsViewItem.InviteViewItem)
        }
    }

    /**
     * Looks rows up by the membership's target id, which is the id used to fetch the user when the
     * row was built. Memberships with no row are skipped.
     */
    @UiThread
    private fun removeMembershipItems(conversationMemberships: Collection<MembershipModel>) {
        conversationMemberships.map { membership ->
            val viewItem = findMembershipItem(membership.membershipId.id)

            if (viewItem != null) {
                items.remove(viewItem)
            }
        }
    }

    /**
     * Matches group rows by the membership's target id, which is the id used to fetch the group in
     * onStart.
     */
    @UiThread
    private fun removeGroupItems(groupMemberships: Collection<MembershipModel>) {
        groupMemberships.map { conversationToGroup ->
            val viewItem = findEntityItem(conversationToGroup.membershipId.id)

            if (viewItem != null) {
                items.remove(viewItem)
            }
        }

        items.endBatchedUpdates()
    }

    /**
     * Reached from ClearConfirmAction. An error result goes to screen.onResult; otherwise the
     * cleared-history notification is shown.
     */
    private fun clearHistory() {
        val clearHistoryObservable = conversationRepository.getConversation(conversationId)

        clearHistoryObservable.subscribeOnSuccess { res: ApiResult<ResponseBody> ->
            val err = res.getError()

            if (err != null) {
                screen.onResult(err)
            } else {
                screen.showNotification(
                    R.string.cleared_conversation_history,
                    NotificationIconType.SUCCESS
                )
            }
        }
    }

    /**
     * Does nothing for an empty conversation id. Each menu id picks a repository call, and any
     * other id throws IllegalArgumentException. All three calls add their subscription to
     * disposables, so onStop cancels one that is still pending.
     */
    private fun muteConversation(menuId: Int) {
        if (TextUtils.isEmpty(conversationId)) {
            return
        }

        when (menuId) {
            R.id.until_i_cancel_radio -> {
                conversationRepository.getLatestMembershipMetadata(
                    conversationId,
                    currentUserId
                ).subscribeOnSuccess { res: ApiResult<Membership> ->
                    val err = res.getError()

                    if (err != null) {
                        screen.onResult(err)
                    } else {
                        screen.showNotification(
                            R.string.muted,
                            NotificationIconType.SUCCESS
                        )
                    }
                }.addTo(disposables)
            }
            R.id.until_morning_radio -> {
                // Computed from the time of the click.
                val secondsUntilMorning = secondsUntilMorning()
                conversationRepository.getMembershipMetadataSince(
                    conversationId,
                    currentUserId,
                    secondsUntilMorning
                ).subscribeOnSuccess { res: ApiResult<Membership> ->
                    val err = res.getError()

                    if (err != null) {
                        screen.onResult(err)
                    } else {
                        screen.showNotification(
                            R.string.muted,
                            NotificationIconType.SUCCESS
                        )
                    }
                }.addTo(disposables)
            }
            R.id.one_hour_radio -> {
                // One hour passed as 3600 seconds.
                conversationRepository.getMembershipMetadataSince(
                    conversationId,
                    currentUserId,
                    TimeUnit.HOURS.toSeconds(1)
                )
                    .subscribeOnSuccess { res: ApiResult<Membership> ->
                        val err = res.getError()

                        if (err != null) {
                            screen.onResult(err)
                        } else {
                            screen.showNotification(
                                R.string.muted,
                                NotificationIconType.SUCCESS
                            )
                        }
                    }
                    .addTo(disposables)
            }
            else -> throw IllegalArgumentException(
                "unknown menu item id: $menuId"
            )
        }
    }

    /**
     * Reached from LeaveConfirmAction. Unlike leaveConversationRequest, after success it also
     * publishes FinishUpdate on uiLiveData.
     */
    private fun leaveConversation() {
        val leaveConversationObservable =
            conversationRepository.getMembership(conversationId, currentUserId)

        leaveConversationObservable.subscribeOnSuccess { res: ApiResult<ResponseBody> ->
            val err = res.getError()

            if (err != null) {
                screen.onResult(err)
            } else {
                screen.showNotification(
                    R.string.you_have_left_the_conversation,
                    NotificationIconType.SUCCESS
                )
                getStateLiveData().value = MembershipDetailsState.FinishUpdate
            }
        }
    }

    /**
     * Also used when the user removes themself. On success it only shows the notification and
     * publishes no FinishUpdate.
     */
    fun leaveConversationRequest() {
        conversationRepository
            .getMembership(conversationId, currentUserId)
            .subscribeOnSuccess { res: ApiResult<ResponseBody> ->
                val err = res.getError()

                if (err != null) {
                    screen.onResult(err)
                } else {
                    screen.showNotification(
                        R.string.you_have_left_the_conversation,
                        NotificationIconType.SUCCESS
                    )
                }
            }
            .addTo(disposables)
    }

    /**
     * Removing oneself goes to leaveConversationRequest instead. Otherwise a null or empty name
     * falls back to the unknown-user string for the notification, and the request runs only when a
     * name is available.
     */
    private fun removeUserMember(userId: String, userName: String?) {
        if (TextUtils.equals(userId, currentUserId)) {
            leaveConversationRequest()
            return
        }

        val nameIsEmpty = TextUtils.isEmpty(userName)
        val name = appContext.resources?.getString(R.string.an_unknown_user_uppercase)

        val toastName = if (nameIsEmpty) {
            name
        } else {
            userName
        }

        if (toastName != null) {
            val removeObservable = conversationRepository.getMembership(conversationId, userId)
            removeObservable.subscribeOnSuccess { res: ApiResult<ResponseBody> ->
                val err = res.getError()
                if (err != null) {
                    screen.onResult(err)
                } else {
                    screen.showNotificationWithArgument(
                        R.string.x_removed_from_conversation,
                        NotificationIconType.SUCCESS,
                        toastName
                    )
                }
            }.addTo(disposables)
        }
    }

    /**
     * No self check here. A null or empty group name falls back to the unknown-group string, and
     * removeGroup runs only when a name is available.
     */
    private fun removeGroupMember(groupId: String, groupName: String?) {
        val nameIsEmpty = TextUtils.isEmpty(groupName)
        val name = appContext.resources?.getString(R.string.an_unknown_group)

        val toastName = if (nameIsEmpty) {
            name
        } else {
            groupName
        }

        if (toastName != null) {
            conversationRepository
                .removeGroup(conversationId, groupId)
                .subscribeOnSuccess { res: ApiResult<ResponseBody> ->
                    val err = res.getError()
                    if (err != null) {
                        screen.onResult(err)
                    } else {
                        screen.showNotificationWithArgument(
                            R.string.x_removed_from_conversation,
                            NotificationIconType.SUCCESS,
                            toastName
                        )
                    }
                }
                .addTo(disposables)
        }
    }

    /**
     * Returns the number of seconds from now until the next 9 o'clock.
     * Used to mute until the next morning.
     */
    private fun secondsUntilMorning(): Long {
        // Uses the default time zone and the click time. For example,
        // at 07:30 the target is 09:00 the same day, giving 5400 s. At 09:00 or later it moves to
        // 09:00 the next day, so 21:00 gives 43200 s.
        val currentDate = DateTime(clock.now())
        val hour = currentDate.hourOfDay
        val morning = currentDate.withTimeAtStartOfDay().plusHours(9)
        val timeUntilMorning =
            if (hour >= 9) morning.plusDays(1) else morning

        return TimeUnit.MILLISECONDS.toSeconds(
            timeUntilMorning.millis - currentDate.millis
        )
    }

    /**
     * Picks the everyone-conversation help when isCurrentConversation is set, else the detail
     * help. A null pick and a failed fetch both show the load-error notification, and success
     * publishes HelpTask on uiLiveData.
     */
    fun loadHelpContent() {
        helpContentRequester.fetchHelpContent(object :
            HelpContentNetworkApi.HelpContentCallback {
            override fun onSuccess(helpContent: HelpContentLoader) {
                val adminPrimaryTask =
                    if (isCurrentConversation) {
                        helpContent.conversationEveryoneHelp
                    } else {
                        helpContent.conversationDetailHelp
                    }

                if (adminPrimaryTask == null) {
                    screen.showNotification(
                        R.string.help_content_load_error,
                        NotificationIconType.ERROR
                    )
                } else {
                    getStateLiveData().value =
                        MembershipDetailsState.HelpTask(
                            adminPrimaryTask
                        )
                }
            }

            override fun onError(crewError: CrewError) {
                screen.showNotification(
                    R.string.help_content_load_error,
                    NotificationIconType.ERROR
                )
            }
        })
    }

    /**
     * Packs the action with the current admin, invite, behavior and mute fields into
     * ConversationDetails; the values are those at the moment the action arrives.
     */
    private fun publishConversationUpdate(updateEvent: MembershipAction.ConversationUpdate) {
        uiLiveData.value =
            MembershipDetailsState.ConversationDetails(
                updateEvent.conversationId,
                updateEvent.name,
                isOrgAdmin,
                onlyAdminsCanInvite,
                maintenanceBehaviors,
                isMuted
            )
    }

    /**
     * Same as above for a member, without the mute state.
     */
    private fun publishMemberUpdate(updateEvent: MembershipAction.MemberUpdate) {
        uiLiveData.value =
            MembershipDetailsState.MemberDetails(
                updateEvent.connectedUser,
                updateEvent.description,
                isOrgAdmin,
                onlyAdminsCanInvite,
                maintenanceBehaviors
            )
    }

    /**
     * With no active mute, meaning null or ended by the start time, it asks the UI to show the
     * mute dialog instead. Otherwise it sends the request and, once it returns, clears muteUntil
     * and rebuilds the mute row. Example: currentTime 1000 with muteUntil 900 shows the dialog,
     * and with 1500 it sends the request.
     */
    private fun cancelMute() {
        if (TextUtils.isEmpty(conversationId)) {
            return
        }

        val muteEndTime = muteUntil

        if (muteEndTime == null || muteEndTime <= currentTime) {
            // Not muted, or the mute period has already expired.
            uiLiveData.value =
                MembershipDetailsState.ShowMuteDialogUpdate
        } else {
            conversationRepository.getMembershipMetadata(
                conversationId,
                currentUserId
            ).subscribeOnSuccess { res: ApiResult<Membership> ->
                val err = res.getError()

                if (err != null) {
                    screen.onResult(err)
                } else {
                    screen.showNotification(
                        R.string.mute_canceled,
                        NotificationIconType.SUCCESS
                    )
                }

                // Runs whatever the result, so the row shows unmuted after an error too.
                muteUntil = null
                updateMuteStatus()
            }.addTo(disposables)
        }
    }

    /**
     * Every update from observeMuteEndTime lands here and rebuilds the row.
     */
    private fun setMuteEndTime(subDetailMuteEndTime: Long) {
        muteUntil = subDetailMuteEndTime

        updateMuteStatus()
    }

    /**
     * Starts the section of [type] afresh: the rows of that type among the first [position] rows
     * are dropped, so the rows added right after are the section's only ones (a row whose
     * condition no longer holds, such as the rename header, does not linger).
     */
    @UiThread
    private fun addSeparator(
        list: SortedList<MembershipDetailsViewItem>,
        position: Int,
        type: MembershipDetailsViewItemType
    ) {
        list.beginBatchedUpdates()
        for (index in minOf(position, list.size()) - 1 downTo 0) {
            if (list.get(index).type === type) {
                list.removeItemAt(index)
            }
        }
        list.endBatchedUpdates()
    }

    /**
     * Replaces the mute row: it removes all MUTE rows, then adds one row marked muted when the end
     * time is not before currentTime. Example: with currentTime 1000, an end of 1000 or 1500 gives
     * a muted row, and 999 or null gives an unmuted row.
     */
    private fun updateMuteStatus() {
        isMuted = muteUntil?.let { it >= currentTime } ?: false
        addSeparator(
            items,
            items.size(),
            MembershipDetailsViewItemType.MUTE
        )

        muteUntil?.let { muteEndTime ->
            if (currentTime > muteEndTime) {
                items.add(MembershipDetailsViewItem.MuteViewItem(false))
            } else {
                items.add(MembershipDetailsViewItem.MuteViewItem(true))
            }
        } ?: items.add(MembershipDetailsViewItem.MuteViewItem(false))
    }

    /**
     * Returns null when there is no user. If the user's id is connected it returns the online-now
     * text; otherwise it returns the short elapsed text when maxLastSeen gives a positive seconds
     * value, else an empty string. Example: not connected with a maxLastSeen of 0 ms gives an
     * empty string.
     */
    private fun formatLastSeen(user: User?, connectedUser: ConnectedUser?): String? {
        val ago = appContext.resources.getString(R.string.ago)
        val onlineNow: CharSequence = appContext.resources.getString(R.string.online_now)

        if (user == null) {
            return null
        }

        val isOnline = connectedUserModel.connectedIds.contains(user.id)
        val mostRecentActiveMillis = ConnectedUser.maxLastSeen(connectedUser, user)
        val seconds =
            TimeUnit.MILLISECONDS.toSeconds(
                mostRecentActiveMillis
            )
        // Elapsed time is measured against the system clock, not the injected clock.
        val now = System.currentTimeMillis()

        val prettyLastSeen: CharSequence = if (seconds > 0) {
            DateTimeHelper.formatElapsedShortAt(
                seconds,
                ago,
                now
            )
        } else {
            ""
        }

        val onlineText = when {
            isOnline -> onlineNow
            prettyLastSeen.isNotEmpty() -> prettyLastSeen
            else -> ""
        }

        // Both branches yield a plain String, and blank text becomes empty.
        return if (onlineText.isNotBlank()) {
            StringBuilder().append(onlineText).toString()
        } else {
            StringBuilder().toString()
        }
    }

    /**
     * Sends each user action to its handler; null and other actions are ignored. It is attached in
     * onStart and removed in onStop.
     */
    private val userActionObserver: Observer<MembershipAction?> =
        Observer { userAction ->
            when (userAction) {
                is MembershipAction.ConversationUpdate -> publishConversationUpdate(
                    userAction
                )
                is MembershipAction.MemberUpdate -> publishMemberUpdate(userAction)
                is MembershipAction.RemoveMemberAction -> removeUserMember(
                    userAction.userId,
                    userAction.name
                )
                is MembershipAction.RemoveSubgroup -> removeGroupMember(
                    userAction.groupId,
                    userAction.name
                )
                is MembershipAction.CancelMute -> cancelMute()
                is MembershipAction.MuteAction -> muteConversation(userAction.menuId)
                is MembershipAction.ClearConfirmAction -> clearHistory()
                is MembershipAction.LeaveConfirmAction -> leaveConversation()
                is MembershipAction.ShowHelpAction -> loadHelpContent()
                else -> {}
            }
        }

    /**
     * Handles rename and export requests arriving on uiLiveData, which this class also writes;
     * other states, including those it publishes itself, fall through. Each request reports an
     * error through screen.onResult, or shows a notification naming the new name or the
     * destination.
     */
    private val uiObserver: Observer<MembershipDetailsState?> = Observer { uiState ->
        when (uiState) {
            is MembershipDetailsState.RenameUpdate -> {
                conversationRepository
                    .renameConversation(conversationId, uiState.name)
                    .subscribeOnSuccess { res: ApiResult<ResponseBody> ->
                        val err = res.getError()
                        if (err != null) {
                            screen.onResult(err)
                        } else {
                            screen.showNotificationWithArgument(
                                R.string.conversation_renamed_to_x,
                                NotificationIconType.SUCCESS,
                                uiState.name
                            )
                        }
                    }
                    .addTo(disposables)
            }
            is MembershipDetailsState.ExportUpdate -> {
                conversationRepository.getConversationByEmail(conversationId, uiState.destination)
                    .subscribeOnSuccess { res: ApiResult<ResponseBody> ->
                        val err = res.getError()
                        if (err != null) {
                            screen.onResult(err)
                        } else {
                            screen.showNotificationWithArgument(
                                R.string.conversation_exported_to_x,
                                NotificationIconType.SUCCESS,
                                uiState.destination
                            )
                        }
                    }
                    .addTo(disposables)
            }
            else -> {}
        }
    }

    /**
     * Copies Permissions into isOrgAdmin and onlyAdminsCanInvite; other states are ignored here.
     */
    private val stateObserver: Observer<ConversationDetailsState?> =
        Observer { state ->
            when (state) {
                is ConversationDetailsState.Permissions -> {
                    isOrgAdmin = state.isOrgAdmin
                    onlyAdminsCanInvite = state.onlyAdminsCanInvite
                }
                else -> {}
            }
        }

    /**
     * Linear scan that returns the first group row whose group id matches; rows with a null group
     * never match.
     */
    private fun findEntityItem(groupId: String): MembershipDetailsViewItem.GroupViewItem? {
        for (item in items.toList()) {
            if (item is MembershipDetailsViewItem.GroupViewItem && item.group?.id == groupId) {
                return item
            }
        }

        return null
    }

    /**
     * Linear scan that returns the first member row whose user id matches; rows with a null user
     * never match.
     */
    private fun findMembershipItem(userId: String): MembershipDetailsViewItem.MemberViewItem? {
        for (item in items.toList()) {
            if (item is MembershipDetailsViewItem.MemberViewItem && item.user?.id == userId) {
                return item
            }
        }

        return null
    }
}
