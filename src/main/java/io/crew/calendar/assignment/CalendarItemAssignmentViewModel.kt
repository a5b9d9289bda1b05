/*
 * Drives a screen for choosing which users fill a calendar item, either to cover an existing
 * member or to add new ones. The item and its organization's memberships are combined into
 * CalendarItemData, which is then joined with the current selection to produce memberItems for the
 * list. In SINGLE mode a tap goes straight to cover approval. In MULTI mode a tap removes an
 * already selected user or goes to approval, and the approval result comes back through
 * onApprovalResult to update selectedUserIds. Reading activeMembers or openMembers sends one batch
 * that assigns the selected users and sets the item's status.
 */
package io.crew.calendar.assignment

import android.app.Application
import android.content.Context
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDirections
import api.ApiResult
import api.successResult
import app.calendar.CalendarItemMembership
import app.calendar.isAdditionRequested
import app.calendar.isAdditionRequestedBy
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import io.crew.android.models.calendaritems.CalendarItemMembershipStatus
import io.crew.android.models.calendaritems.CalendarItemStatus
import io.crew.calendar.approval.EndActivityResult
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.Observables
import app.lifecycle.rx.createVersioned
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.toObservable
import app.model.User
import app.model.fullNameOrEmpty
import app.data.CalendarItemRepository
import app.data.UserRepository
import app.data.CompositeMembershipRepository
import app.api.BatchResponseItem
import app.api.DefaultMarker
import app.api.HttpRequest
import app.api.MembershipStatusCalendarItemRequestBody
import app.api.MultiAssignShiftRequestBody
import app.api.calendarItemRequest
import app.api.memberGetRequest
import app.api.memberPutRequest
import app.resources.StringIds
import app.rx3.toLiveData
import app.rx3.toLiveDataSingle
import app.listdiff.ObservableStore

/**
 * Whether existingMemberUserId is null decides the screen's behaviour: the header, the prompt,
 * addVisibility and the membership filter all branch on it.
 */
internal class CalendarItemAssignmentViewModel @AssistedInject constructor(
    @Assisted("calendarItemId") private val calendarItemId: String,
    @Assisted("existingMemberUserId") public val existingMemberUserId: String?,
    @Assisted("mode") public val mode: CalendarItemAssignmentMode,
    private val calendarItemRepository: CalendarItemRepository,
    private val organizationMembershipRepository: CompositeMembershipRepository,
    private val userRepository: UserRepository,
    private val usersCache: ObservableStore<User>,
    application: Application,
) : AndroidViewModel(application) {
    /**
     * Supplies the three per-screen values at runtime, while the repositories, the cache and the
     * application are injected.
     */
    @dagger.assisted.AssistedFactory
    public interface AssistedFactory {
        public abstract fun create(@Assisted("calendarItemId") calendarItemId: String, @Assisted("existingMemberUserId") existingMemberUserId: String?, @Assisted("mode") mode: CalendarItemAssignmentMode): CalendarItemAssignmentViewModel
    }

    private val calendarItemDataObservable: Observable<CalendarItemData>
    public val memberItems: LiveData<List<MembershipViewItem>>
    public val visibility: MutableLiveData<Int>
    public val selectPrompt: LiveData<String>
    public val addVisibility: MutableLiveData<Int>
    public val headerText: LiveData<String>
    public val navigationDirections: MediatorLiveData<NavDirections>
    public val submitRequested: MediatorLiveData<Boolean>
    /**
     * Selection changes mutate this set in place and then set it again, which notifies observers
     * and re-runs the memberItems combine.
     */
    public val selectedUserIds: MutableLiveData<MutableSet<String>>
    private val appContext: Context
        get() = this.getApplication<Application>().applicationContext

    /**
     * Each read calls membersForStatus anew with the selection at that moment, so the result
     * covers only users chosen before the read.
     */
    public val activeMembers: LiveData<ApiResult<List<BatchResponseItem>>>
        public get() = this.membersForStatus(this.calendarItemId,
            this.selectedUserIds.value ?: emptySet<String>(), CalendarItemStatus.ACTIVE)

    public val openMembers: LiveData<ApiResult<List<BatchResponseItem>>>
        public get() = this.membersForStatus(this.calendarItemId,
            this.selectedUserIds.value ?: emptySet<String>(), CalendarItemStatus.OPEN)

    init {
        // The multi-select controls are shown only in MULTI mode.
        val modeVisibility: Int = if (mode == CalendarItemAssignmentMode.MULTI) View.VISIBLE else View.GONE
        this.visibility = MutableLiveData<Int>()
        this.visibility.setValue(modeVisibility)
        if (existingMemberUserId != null) {
            // When there is a member to cover, the prompt and header follow that user's live
            // record, so a name change updates the text, and filterNonNull skips null users.
            this.selectPrompt = this.userRepository.getUserLive(
                    existingMemberUserId).filterNonNull().map { input: User ->
                this@CalendarItemAssignmentViewModel.appContext.resources
                    .getString(StringIds.select_an_employee_to_cover_x, input.fullNameOrEmpty)
            }
        } else {
            // When there is no member to cover, the prompt is left with no value at all.
            this.selectPrompt = MutableLiveData<String>()
        }
        this.addVisibility = MutableLiveData<Int>()
        this.addVisibility.setValue(if (existingMemberUserId == null) 8 else 0)
        if (existingMemberUserId != null) {
            this.headerText = this.userRepository
                .getUserLive(existingMemberUserId).filterNonNull().map { input: User ->
                this@CalendarItemAssignmentViewModel.appContext.resources
                    .getString(StringIds.cover_x, input.fullNameOrEmpty)
            }
        } else {
            this.headerText = MutableLiveData<String>()
            (this.headerText as MutableLiveData<String>).setValue(this.appContext
                .resources.getString(StringIds.add_employees_to_shift))
        }
        this.navigationDirections = createVersioned()
        this.submitRequested = createVersioned()
        this.selectedUserIds = MutableLiveData<MutableSet<String>>()
        // LinkedHashSet keeps the selections in the order they were made.
        this.selectedUserIds.setValue(LinkedHashSet())
        // The outer getItem only supplies the organization id. switchMap then subscribes to the
        // item together with that organization's memberships, and replaces this inner stream
        // whenever the outer item emits again.
        this.calendarItemDataObservable = this.calendarItemRepository
            .getItem(this.calendarItemId).filterNonNull().toObservable()
            .switchMap { calendarItem ->
                val organizationId = calendarItem.organizationId
                // If the organization id is missing, an empty id is used for the membership
                // lookup.
                val orgId = organizationId?.id ?: ""
                val calendarItems = this.calendarItemRepository
                    .getItem(this.calendarItemId).filterNonNull().toObservable()
                val memberships = this.organizationMembershipRepository
                    .observeByOrganizationId(orgId).toObservable()
                // combineLatest emits whenever either the item or the membership list changes,
                // pairing each with the latest value of the other.
                Observables.combineLatest(calendarItems, memberships)
            }
            .map { (calendarItem, memberships) ->
                val visitingMetadata = calendarItem.visitingMemberMetadata
                // Visiting entries with no userId are dropped; their position may still be null
                // here and is filtered out below.
                val visitingPositionsByUser = visitingMetadata?.values?.mapNotNull { metadata ->
                    metadata.userId?.let { userId -> userId to metadata.position }
                }?.toMap() ?: emptyMap()
                // Maps each membership's roleName to its profile's company title; associate keeps
                // the last entry when keys repeat.
                val membersToTitle = memberships.associate { it.roleName to it.profile?.companyTitle }
                // When a key is in both maps, the visiting position wins because the right side of
                // + overrides; for example {u1: Cook} + {u1: Server} gives u1: Server, and any
                // null or empty value is then dropped.
                val combinedPositionsByUserId = (membersToTitle + visitingPositionsByUser).filterValues {
                    !it.isNullOrEmpty()
                }
                // usersCache.map is read anew for each emission rather than subscribed to, so it
                // is only picked up when the item or the memberships emit.
                CalendarItemData(calendarItem,
                        calendarItem.memberships ?: emptyList<CalendarItemMembership>(),
                        combinedPositionsByUserId, calendarItem.visitingMemberMetadata,
                        this.usersCache.map)
            }
        // Re-emits whenever the calendar data or the selection changes, so toggling a user
        // rebuilds the view items without reloading the item.
        val applied: Observable<List<MembershipViewItem>> =
                Observables.combineLatest(this.calendarItemDataObservable,
                this.selectedUserIds.toObservable()) { calendarItemData, selectedUserIds ->
            calendarItemData.memberships.mapNotNull {
                // When adding, any requested addition counts; when covering, only additions
                // requested by that existing member count.
                val isAddition: Boolean = if (this.existingMemberUserId == null)
                    it.isAdditionRequested() else it.isAdditionRequestedBy(this.existingMemberUserId)
                if (isAddition.not()) return@mapNotNull null
                // Memberships with no user id, or whose user is not in the cache, produce no row.
                val userId = it.user?.id ?: return@mapNotNull null
                MembershipViewItem(this.mode, calendarItemData.users[userId]
                        ?: return@mapNotNull null, calendarItemData.positions[userId],
                        calendarItemData.visitingMetadata?.get(userId)?.location,
                        selectedUserIds.contains(userId))
            }
        }
        this.memberItems = applied.toLiveData()
    }

    public fun submit(view: View) {
        this.submitRequested.setValue(true)
    }

    /**
     * SINGLE approves one user at a time, while MULTI builds up a selection across several
     * approvals.
     */
    public fun selectMember(memberUserId: String) {
        when (mode) {
            CalendarItemAssignmentMode.SINGLE -> this.selectSingleMember(memberUserId)
            CalendarItemAssignmentMode.MULTI -> this.toggleMember(memberUserId)
            else -> {}
        }
    }

    /**
     * A positive result adds the user to the selection and any other result removes it; the same
     * set is then set again so that observers fire.
     */
    public fun onApprovalResult(result: EndActivityResult) {
        val mutableUserIds = this.selectedUserIds.value ?: LinkedHashSet()
        if (result.isPositive) {
            mutableUserIds.add(result.userId)
        } else {
            mutableUserIds.remove(result.userId)
        }
        this.selectedUserIds.value = mutableUserIds
    }

    /**
     * Deselecting needs no approval, but selecting goes through the approval screen with
     * completeOnApproval false, and the user is added only when onApprovalResult reports a
     * positive result.
     */
    private fun toggleMember(memberUserId: String) {
        val mutableUserIds = this.selectedUserIds.value ?: LinkedHashSet()
        if (mutableUserIds.contains(memberUserId)) {
            mutableUserIds.remove(memberUserId)
            this.selectedUserIds.setValue(mutableUserIds)
        } else {
            val directions = ShowCoverApprovalDirections.create(this.calendarItemId, memberUserId, this.existingMemberUserId, false)
            this.navigationDirections.setValue(directions)
        }
    }

    private fun selectSingleMember(memberUserId: String) {
        // Passes completeOnApproval true, unlike toggleMember.
        val directions = ShowCoverApprovalDirections.create(this.calendarItemId, memberUserId, this.existingMemberUserId, true)
        this.navigationDirections.setValue(directions)
    }

    /**
     * Uses only the first non-null item. It splits that item's requested-addition memberships into
     * selected and unselected users and sends one batch. For example, with requests from u1, u2
     * and u3 and a selection of {u1, u3}, ACTIVE sends a member get request for u2, ASSIGNED puts
     * for u1 and u3, then the item status request; OPEN leaves out the u2 request.
     */
    private fun membersForStatus(calendarItemId: String, userIdsToAdd: Set<String>, calendarItemStatus: CalendarItemStatus): LiveData<ApiResult<List<BatchResponseItem>>> {
        return this.calendarItemRepository.getItem(calendarItemId).filterNonNull().toObservable()
            .firstOrError().flatMap { calendarItem ->
                val currentMemberships: List<CalendarItemMembership> = calendarItem.memberships ?: emptyList<CalendarItemMembership>()
                val membersToInvite: List<CalendarItemMembership> = currentMemberships
                        .filter { membership -> membership.isAdditionRequested() && userIdsToAdd.contains(membership.user?.id) }
                // Holds the requested additions whose user was not selected; a null user id lands
                // here, but no request is built for it below.
                val deletionNames: List<CalendarItemMembership> = currentMemberships
                        .filter { membership -> membership.isAdditionRequested() && userIdsToAdd.contains(membership.user?.id) == false }
                val requests: MutableList<HttpRequest> = ArrayList<HttpRequest>()
                if (calendarItemStatus == CalendarItemStatus.ACTIVE) {
                    deletionNames.mapNotNull { membership ->
                        membership.user?.id?.let { userId -> DefaultMarker.INSTANCE.memberGetRequest(calendarItemId, userId) }
                    }.forEach { requests.add(it) }
                }
                membersToInvite.mapNotNull { membership ->
                    membership.user?.id?.let { userId ->
                        MembershipStatusCalendarItemRequestBody(CalendarItemMembershipStatus.ASSIGNED)
                            .memberPutRequest(calendarItemId, userId)
                    }
                }.forEach { requests.add(it) }
                // The item status request always goes last, after every member request.
                requests.add(MultiAssignShiftRequestBody(status = calendarItemStatus).calendarItemRequest(calendarItemId))
                // Each batch response is mapped through successResult into the ApiResult that the
                // LiveData carries.
                this.calendarItemRepository.sendBatch(requests).map { response -> response.successResult() }
            }.toLiveDataSingle()
    }

    public companion object {
        /**
         * The returned factory ignores modelClass and always builds this view model from the
         * navigation args, so it suits only this class.
         */
        public fun createFactory(
                assistedFactory: AssistedFactory,
                args: AssignmentFragmentArgs,
        ): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // args.existingMemberUserId becomes existingMemberUserId.
                    return assistedFactory.create(args.calendarItemId, args.existingMemberUserId, args.mode) as T
                }
            }
        }
    }
}
