/*
 * Builds a profile screen's state by merging partial CompositeProfile values from several
 * repositories into `state`, and publishes every merge through stateLiveData. Each partial fills
 * one of the eight positions. Setting pendingInviteId for the first time loads the profile and its
 * job experiences. Setting profileId for the first time subscribes to the relationship, user,
 * gold-star permission, shared memberships and enterprise member, and job experiences in turn
 * start per-organization admin streams that feed isAdminLiveData. As the lifecycle observer of the
 * owner given to bindLifecycleOwner, onStart starts listening and loading, while onStop disposes
 * streams and stops listening; actions report back as ProfileAction.OnActionResult.
 */
package com.garlelia.android.crew.profile

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import app.analytics.ClientEventTracker
import app.data.CompositeMembershipRepository
import app.data.EnterpriseAccountRepository
import app.data.OrganizationRepository
import app.data.ProfileRepository
import app.data.UserRelationshipLiveData
import app.data.UserRepository
import app.di4.RepositoryContainer
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.toFlowable
import app.lifecycle.rx.toOptionalLiveData
import app.org.Organization
import app.org.getConversationCreationRestrictions
import app.enterprise.banners.getMoreGoldStarsState
import app.profile.model.JobExperience
import api.ApiResult
import api.successResult
import app.notifications2.toRestHttpResult
import app.rx.addTo
import app.rx3.observeOnMainThread
import app.rx3.subscribeFlowable
import app.rx3.subscribeSingle
import app.scope.CrewScope
import app.scope.organizationId
import permission.isOrganizationAdmin
import profileedit.OrganizationState
import app.listdiff.ObservableStore
import com.garlelia.android.crew.data.tracking.ClientEventCategory
import com.garlelia.android.crew.data.tracking.ClientEventName
import io.crew.android.models.organization.ConversationCreationRestrictions
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.Observables

/**
 * The live data channels come from the caller: profileEventLiveData both carries results out to
 * the screen and feeds userObserver, editModeLiveData is only read, isAdminLiveData is written
 * here, and organizationStateLiveData is only read by isAdminFor.
 */
class ProfileViewModel(
        profileId: String?,
        private val currentUserId: String,
        pendingInviteId: String?,
        private val isReadOnly: Boolean?,
        private val userActionLiveData: MutableLiveData<ProfileEvent>,
        private val profileEventLiveData: MutableLiveData<ProfileAction>,
        private val editModeLiveData: MutableLiveData<ProfileEditMode>,
        val isAdminLiveData: MutableLiveData<Map<String, Boolean>>,
        private val organizationStateLiveData: MutableLiveData<Map<String, OrganizationState>>,
        private val userRepository: UserRepository,
        private val organizationMembershipRepository: CompositeMembershipRepository,
        private val organizationRepository: OrganizationRepository,
        private val profileRepository: ProfileRepository,
        private val userRelationshipRepository: UserRelationshipLiveData,
        private val crewScope: CrewScope,
        private val permissionFactory: RepositoryContainer,
        private val enterpriseAccountRepository: EnterpriseAccountRepository,
        private val organizationsCache: ObservableStore<Organization>
    ) : ViewModel(), DefaultLifecycleObserver {

    /**
     * Holds the previously bound owner so bindLifecycleOwner can detach this observer and both
     * LiveData observers from it before attaching to a new one.
     */
    private var lifecycleOwner: LifecycleOwner? = null

    // Loading starts the first time a non-null value is set
    var pendingInviteId: String? = null
        set(value) {
            // Checked before assigning, so only a null-to-non-null change loads: null then "a"
            // calls loadProfile("a"), while a later "b" is stored without loading, and
            // reloadProfile then uses "b".
            val isFirstValue = field == null && value != null
            field = value
            if (isFirstValue && value != null) {
                loadProfile(value)
            }
        }

    var profileId: String? = null
        set(value) {
            // Only the first non-null value calls loadProfileData; later values change what nudge,
            // thank, block and unblock act on without resubscribing.
            val isFirstValue = field == null && value != null
            field = value
            if (isFirstValue && value != null) {
                loadProfileData(value)
            }
        }

    /**
     * Null until the first common-organization emission, then recomputed on every one.
     */
    var canSendMessage: Boolean? = null

    var commonMemberships: List<Organization>? = null

    /**
     * Stays 0 until loadOrganizationId sees a user with an organization link.
     */
    var organizationId: Long = 0

    /**
     * Starts null; each load merges its partial into it and then reposts the whole value to
     * stateLiveData.
     */
    var state: CompositeProfile? = null

    val stateLiveData = MutableLiveData<CompositeProfile>()

    /**
     * Registered with observe, so it reacts only while the bound owner is active; the
     * OnProfileUserIdInitialized that loadProfileData posts is delivered as the latest value once
     * the owner becomes active.
     */
    private val userObserver = Observer<ProfileAction> { event ->
        // Empty follows a saved edit (the profile, or a job experience screen's result): read the profile again.
        if (event is ProfileAction.OnProfileUserIdInitialized || event is ProfileAction.Empty) {
            reloadProfile()
        }
    }

    private val editModeObserver = Observer<ProfileEditMode> { mode ->
        if (mode.editMode) {
            trackEditTap()
        }
    }

    /**
     * profileDisposables backs loadProfile and userDisposables backs loadProfileData; each load
     * runs only while its composite is empty, so clearing one is what lets its load run again.
     */
    private val userDisposables = CompositeDisposable()
    private val profileDisposables = CompositeDisposable()
    // One admin subscription per organization id.
    private val membershipDisposables = mutableMapOf<String, Disposable>()
    /**
     * actionDisposables (nudge, remind, organization id) are dropped in onStop, while
     * requestDisposables (thank, block, unblock) are cleared only in onCleared, so those requests
     * outlive a stopped screen.
     */
    private val actionDisposables = CompositeDisposable()
    private val requestDisposables = CompositeDisposable()

    private val userEventTracker: ClientEventTracker = ClientEventTracker.Holder.getInstance()

    /**
     * Runs after the fields above are initialized, so the setters find their composites and live
     * data ready; pendingInviteId goes first, so the profile load starts before the user-data
     * load.
     */
    init {
        this.pendingInviteId = pendingInviteId
        this.profileId = profileId
    }

    private fun updateObservers(owner: LifecycleOwner?, frag: LifecycleOwner?) {
        // frag is the previously bound owner; everything is removed from it first so no observer
        // ends up registered twice.
        if (frag != null) {
            frag.lifecycle.removeObserver(this)
            this.profileEventLiveData.removeObserver(userObserver)
            this.editModeLiveData.removeObserver(editModeObserver)
        }

        owner?.let {
            // Adding the observer replays lifecycle events up to the owner's current state, so
            // binding an already started owner calls onStart at once.
            it.lifecycle.addObserver(this)
            profileEventLiveData.observe(it, userObserver)
            editModeLiveData.observe(it, editModeObserver)
        }
    }

    private fun loadProfile(userId: String) {
        // A reload must clear profileDisposables first, as reloadProfile does; otherwise this call
        // does nothing while earlier subscriptions are held.
        if (profileDisposables.size() != 0) {
            return
        }

        profileRepository.getProfile(userId).subscribeSingle { result ->
            val profile = result.getData()
            if (result.isSuccess() && profile != null) {
                // The profile's user id becomes profileId, which starts loadProfileData only if
                // profileId was still null.
                profile.userId?.id?.let { id ->
                    this.profileId = id
                }
                val partial = CompositeProfile(null, profile, null, null, null, null, null, null)
                state = state.merge(partial)

                stateLiveData.value = state

                trackViewProfile(partial)
            } else {
                // Only the plain profile fetch reports failure; a failed details fetch below
                // leaves state unchanged without any event.
                profileEventLiveData.value = ProfileAction.OnProfileGetFailed(result.getError())
            }
        }.addTo(profileDisposables)

        profileRepository.getProfileWithDetails(userId).subscribeSingle { response ->
            val jobExps = response.getData()?.elements
            if (response.isSuccess() && jobExps != null) {
                val partial = CompositeProfile(null, null, jobExps, null, null, null, null, null)
                state = state.merge(partial)

                stateLiveData.value = state

                // Organization-linked job experiences start the admin checks read by
                // hasAdminPermission and the canSendMessage computation.
                loadMembershipPermissions(jobExps)
            }
        }.addTo(profileDisposables)
    }

    private fun loadProfileData(userId: String) {
        if (userDisposables.size() != 0) {
            return
        }

        // Null relationships are filtered out, so the relationship slot keeps its last value
        // rather than being cleared.
        userRelationshipRepository.observePairRelationship(currentUserId, userId).filterNonNull().toFlowable().toObservable().observeOnMainThread()
                .subscribeFlowable { relationship ->
                    val partial = CompositeProfile(null, null, null, relationship, null, null, null, null)
                    state = state.merge(partial)
                    stateLiveData.value = state
                }.addTo(userDisposables)

        userRepository.getUserLive(userId).toOptionalLiveData().toFlowable().toObservable().observeOnMainThread()
                .subscribeFlowable { optional ->
                    if (optional.isPresent && !optional.get().profileId?.id.isNullOrBlank()) {
                        val user = optional.get()
                        user.profileId?.id?.let { id ->
                            pendingInviteId = id
                        }
                        val partial = CompositeProfile(user, null, null, null, null, null, null, null)
                        state = state.merge(partial)
                        stateLiveData.value = state
                    } else {
                        // The user has no profile reference yet, so look the profile up by user
                        loadProfileForUser(userId)
                    }
                }.addTo(userDisposables)

        permissionFactory.getMoreGoldStarsState(userId)
                .subscribeFlowable { permissionState ->
                    val partial = CompositeProfile(null, null, null, null, !permissionState.isDisallowed, null, null, null)
                    state = state.merge(partial)
                    stateLiveData.value = state
                }.addTo(userDisposables)

        val currentUserMemberships = organizationMembershipRepository.observeByUserId(currentUserId).toFlowable().toObservable().observeOnMainThread()
        val userMemberships = organizationMembershipRepository.observeByUserId(userId).toFlowable().toObservable().observeOnMainThread()

        // Memberships of the current user in organizations the viewed user also belongs to
        val hasCommonMemberships = Observables.combineLatest(currentUserMemberships, userMemberships) { memberships, otherMemberships ->
            memberships.filter { membership ->
                otherMemberships.firstOrNull { other -> membership.displayName == other.displayName } != null
            }
        }
                .map { commonMemberships -> commonMemberships.isNotEmpty() }
                .distinctUntilChanged()

        hasCommonMemberships.subscribeFlowable { hasCommon ->
            val partial = CompositeProfile(null, null, null, null, null, null, hasCommon, null)
            state = state.merge(partial)
            stateLiveData.value = state
        }.addTo(userDisposables)

        val commonOrganizations = Observables.combineLatest(currentUserMemberships, userMemberships) { memberships, otherMemberships ->
            memberships.filter { membership ->
                otherMemberships.firstOrNull { other -> membership.displayName == other.displayName } != null
            }
        }
                .switchMap { commonMemberships ->
                    Observable.fromIterable(commonMemberships)
                            .flatMap { commonMembership ->
                                organizationRepository.getOrganization(commonMembership.displayName).toFlowable().toObservable().observeOnMainThread()
                            }
                            .scanWith({ mutableMapOf<String, Organization>() }) { orgsMap, org ->
                                orgsMap[org.id] = org
                                orgsMap
                            }
                }

        commonOrganizations.subscribeFlowable { orgsMap ->
            commonMemberships = orgsMap.values.toList()
            // Reset before checking: of two shared organizations, one restricted without admin
            // rights and one with restrictions NONE, the result is true. Admin rights are read
            // from isAdminLiveData at this moment, so a later admin result changes nothing until
            // the organizations emit again.
            canSendMessage = false
            // Messaging is allowed if any shared organization is unrestricted or administered by the current user
            commonMemberships?.let { organizations ->
                for (organization in organizations) {
                    if (organization.settings?.conversations.getConversationCreationRestrictions(organization.enterpriseAccountId) == ConversationCreationRestrictions.NONE
                            || hasAdminPermission(organization.id)) {
                        canSendMessage = true
                    }
                }
            }
            val partial = CompositeProfile(null, null, null, null, null, canSendMessage, null, null)
            state = state.merge(partial)
            stateLiveData.value = state
        }.addTo(userDisposables)

        // Announces the loaded user id; userObserver answers this event by calling reloadProfile.
        profileEventLiveData.value = ProfileAction.OnProfileUserIdInitialized(userId)

        // The enterprise member is fetched only when the scope has an organization id and the
        // cached organization carries an enterprise account id.
        val enterpriseAccountId = crewScope.organizationId()?.let { getEnterpriseAccountId(it) }
        if (enterpriseAccountId != null) {
            enterpriseAccountRepository.fetchEnterpriseAccount(enterpriseAccountId, userId).subscribeSingle { result ->
                val member = result.getData()
                if (result.isSuccess() && member != null) {
                    val partial = CompositeProfile(null, null, null, null, null, null, null, member)
                    state = state.merge(partial)
                    stateLiveData.value = state
                }
            }.addTo(userDisposables)
        }
    }

    private fun loadProfileForUser(userId: String) {
        // Failures and missing ids are ignored; a found id goes to pendingInviteId and so can
        // start loadProfile.
        profileRepository.getProfileByUserId(userId).subscribeSingle { response ->
            if (response.isSuccess()) {
                response.getData()?.id?.let { id ->
                    pendingInviteId = id
                }
            }
        }.addTo(userDisposables)
    }

    private fun loadMembershipPermissions(memberships: List<JobExperience>) {
        for (membership in memberships) {
            val linkedOrgId = membership.linkedOrganizationId?.id
            // Already subscribed organizations are skipped, so repeated job-experience loads add
            // no duplicate admin streams; entries stay until onStop disposes them.
            if (linkedOrgId != null && !membershipDisposables.containsKey(linkedOrgId)) {
                val disposable = permissionFactory.isOrganizationAdmin(currentUserId, linkedOrgId)
                        .subscribeFlowable { isAdmin ->
                            @Suppress("UNCHECKED_CAST")
                            val adminMap = isAdminLiveData.value as? MutableMap<String, Boolean> ?: mutableMapOf()
                            adminMap[linkedOrgId] = isAdmin
                            isAdminLiveData.value = adminMap
                        }
                membershipDisposables[linkedOrgId] = disposable
            }
        }
    }

    private fun loadOrganizationId(userId: String) {
        userRepository.getUserLive(userId).toOptionalLiveData().toFlowable().toObservable().observeOnMainThread()
                .subscribeFlowable { optional ->
                    if (optional.isPresent && optional.get().organizationLink != null) {
                        // A user without a link keeps the previous value; a link without an
                        // organization id gives 0.
                        organizationId = optional.get().organizationLink?.organizationId ?: 0L
                    }
                }.addTo(actionDisposables)
    }

    fun isEditable(): Boolean {
        // Read-only forces false; otherwise editable only when profileId equals the current user's
        // id, so a null profileId is never editable.
        return if (isReadOnly == true) false else profileId == currentUserId
    }

    fun nudge(userId: String?) {
        // Does nothing until profileId is known; userId is passed on as given, even when null.
        val profileId = profileId ?: return
        userRepository
                .nudgeUser(userId, profileId)
                .subscribeSingle {
                    dispatchAction(Action.NUDGE, it)
                }
                .addTo(actionDisposables)
    }

    /**
     * Sends the connection reminder; its result is handled as a connection result, so a success
     * reloads the profile.
     */
    fun remind(profileId: String) {
        profileRepository.remindProfile(profileId)
                .subscribeSingle {
                    dispatchAction(Action.CONNECT, it)
                }
                .addTo(actionDisposables)
    }

    fun onDoneEditing() {
        // Signals the screen through userActionLiveData before tracking the completed edit.
        userActionLiveData.value = ProfileEvent.UnblockClicked
        trackDoneEdit()
    }

    fun refreshProfile(profileId: String) {
        // Unlike loadProfile this has no guard, so it can run any number of times; its
        // subscription is disposed with userDisposables in onStop.
        profileRepository.getProfile(profileId).subscribeSingle { result ->
            if (result.isSuccess()) {
                val profile = result.getData() ?: return@subscribeSingle
                val partial = CompositeProfile(null, profile, null, null, null, null, null, null)
                state = state.merge(partial)
                stateLiveData.value = state
            }
        }.addTo(userDisposables)
    }

    fun reloadProfile() {
        // Does nothing without pendingInviteId; clearing first is what lets loadProfile get past
        // its guard.
        pendingInviteId?.let {
            profileDisposables.clear()
            loadProfile(it)
        }
    }

    fun bindLifecycleOwner(owner: LifecycleOwner?) {
        // Rebinding the same non-null owner is a no-op; a null owner detaches from the previous
        // one and attaches nothing.
        if (lifecycleOwner == owner && lifecycleOwner != null) {
            return
        }
        updateObservers(owner, lifecycleOwner)
        lifecycleOwner = owner
    }

    fun thank(orgId: String?) {
        if (orgId == null) {
            return
        }
        val userId = profileId ?: return
        organizationRepository.thankUser(userId, orgId).subscribeSingle {
            dispatchAction(Action.THANK, it)
        }.addTo(requestDisposables)
    }

    fun unblock() {
        val userId = profileId ?: return
        userRelationshipRepository.unblockUser(currentUserId, userId).subscribeSingle {
            // successResult turns the relationship call's value into the ApiResult that
            // dispatchAction requires.
            dispatchAction(Action.UNBLOCK, it.successResult())
        }.addTo(requestDisposables)
    }

    fun block() {
        val userId = profileId ?: return
        userRelationshipRepository.blockUser(currentUserId, userId).subscribeSingle {
            dispatchAction(Action.BLOCK, it.successResult())
        }.addTo(requestDisposables)
    }

    override fun onStart(lifecycleOwner: LifecycleOwner) {
        // Listening starts before the loads. Each load returns early while its subscriptions are
        // held, so a start after a stop reloads everything. loadOrganizationId has no guard and
        // subscribes again on every start.
        organizationRepository.startListening()
        userRepository.startListening()
        organizationMembershipRepository.startListening()
        userRelationshipRepository.startListening()
        enterpriseAccountRepository.startListening()

        pendingInviteId?.let {
            loadProfile(it)
        }

        profileId?.let {
            loadProfileData(it)
        }

        loadOrganizationId(currentUserId)
    }

    override fun onStop(lifecycleOwner: LifecycleOwner) {
        // Subscriptions are disposed before the repositories stop listening, and
        // requestDisposables are left running; clearing profileDisposables and userDisposables
        // lets both loads run again on the next onStart.
        actionDisposables.clear()
        membershipDisposables.values.forEach { it.dispose() }
        membershipDisposables.clear()
        profileDisposables.clear()
        userDisposables.clear()
        userRepository.stopListening()
        organizationRepository.stopListening()
        organizationMembershipRepository.stopListening()
        userRelationshipRepository.stopListening()
        enterpriseAccountRepository.stopListening()
    }

    private fun getEnterpriseAccountId(orgId: String): String? {
        // Null when the organization is not cached or has no enterprise account.
        return organizationsCache.get(orgId)?.enterpriseAccountId
    }

    private fun dispatchAction(action: Action, result: ApiResult<*>) {
        // Every action result, success or failure, reaches the screen as OnActionResult carrying
        // the REST form of the ApiResult.
        profileEventLiveData.value = ProfileAction.OnActionResult(action, result.toRestHttpResult())
    }

    fun isAdminFor(orgId: String?): Boolean {
        // Reports the organization's hasSydaTo flag. It is false when there is no state or no
        // entry for orgId.
        return organizationStateLiveData.value?.get(orgId)?.hasSydaTo ?: false
    }

    fun hasAdminPermission(orgId: String?): Boolean {
        // Entries exist only for organizations linked from job experiences, so any other
        // organization, or a null id, yields false.
        return isAdminLiveData.value?.get(orgId) ?: false
    }

    private fun trackViewProfile(profile: CompositeProfile) {
        // Called from loadProfile with the partial holding only the profile, not the merged state;
        // userId is whatever profileId holds at that moment.
        userEventTracker.trackEventWithParams(
                currentUserId,
                crewScope.organizationId(),
                ClientEventCategory.PROFILE,
                ClientEventName.VIEW_PROFILE,
                mapOf<Any, Any?>(
                        "userId" to profileId,
                        "status" to profile.toOtherUserRelationship?.toClientEventName()
                )
        )
    }

    private fun trackEditTap() {
        // Fired from editModeObserver each time edit mode turns on.
        userEventTracker.trackEventWithParams(
                currentUserId,
                crewScope.organizationId(),
                ClientEventCategory.PROFILE,
                ClientEventName.TAP_EDIT,
                mapOf<Any, Any?>("page" to ClientEventName.VIEW_SELF_PROFILE)
        )
    }

    private fun trackDoneEdit() {
        userEventTracker.trackEventWithParams(
            currentUserId,
            crewScope.organizationId(),
            ClientEventCategory.PROFILE,
            ClientEventName.DONE_EDIT_PROFILE,
            mapOf<Any, Any?>("page" to ClientEventName.VIEW_SELF_PROFILE)
        )
    }

    /**
     * These overrides only call the interface defaults.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onCleared() {
        // The other composites are cleared in onStop; requestDisposables is cleared only here.
        requestDisposables.clear()
        super.onCleared()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }
}
