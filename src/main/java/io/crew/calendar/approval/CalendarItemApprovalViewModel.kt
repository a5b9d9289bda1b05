/*
 * Drives a screen where a replacement member is approved or rejected for a calendar item. Three
 * LiveData chains, calendarItemState, replacementState and replacingUserState, each map to Unit
 * and fill the public MutableLiveData fields through postValue, so a screen must observe them for
 * the fields to fill. The click handlers publish the decision through decisionEvents.
 * loadReplacementOptions sends the swap batch, and getMembershipCalendar calls deleteMembers.
 */
package io.crew.calendar.approval

import android.app.Application
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import api.successResult
import app.api.DefaultMarker
import app.api.SwapMembersCalendarItemRequestBody
import app.api.memberGetRequest
import app.api.swapsRequest
import app.avatar.DisplayableUser
import app.calendar.isAdditionRequestedBy
import app.data.CalendarItemRepository
import app.data.EnterpriseAccountRepository
import app.data.OrganizationRepository
import app.data.UserRepository
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.toObservable
import app.rx3.toLiveDataSingle
import app.membership.joinedLocationNames
import app.model.fullNameOrEmpty
import app.resources.StringIds
import app.util3.DateTimeHelper
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import io.crew.android.models.calendaritems.CalendarItemActionOption
import org.joda.time.DateTimeZone

/**
 * The ids and isEditable come from the assisted factory. existingMemberUserId may be null, but
 * loadReplacementOptions needs it present.
 */
class CalendarItemApprovalViewModel @AssistedInject constructor(
    @Assisted("calendarItemId") private val calendarItemId: String,
    @Assisted("existingMemberUserId") private val existingMemberUserId: String?,
    @Assisted("replacementMemberUserId") private val replacementMemberUserId: String,
    @Assisted val isEditable: Boolean,
    private val calendarItemRepository: CalendarItemRepository,
    private val enterpriseAccountRepository: EnterpriseAccountRepository,
    private val organizationRepository: OrganizationRepository,
    userRepository: UserRepository,
    application: Application
) : AndroidViewModel(application) {
    private val resources = getApplication<Application>().applicationContext.resources

    // Sends the swap together with one request per member whose addition the existing member requested.
    private fun fetchApprovalUpdates(
        calendarItemId: String,
        existingMemberUserId: String,
        replacingMemberUserId: String,
    ) = calendarItemRepository
        .getItem(calendarItemId)
        .filterNonNull()
        .toObservable()
        .firstOrError()
        .flatMap {
            // Keeps memberships whose addition the existing member requested, minus the replacing
            // member, and drops any without a user. For example, with A and B requested by the
            // existing member and B replacing, additions is [A].
            val additions = it.memberships.orEmpty().filter { membership ->
                    membership.isAdditionRequestedBy(existingMemberUserId) && membership.user?.id != replacingMemberUserId
                }
                .mapNotNull { membership ->
                    membership.user?.id
                }
            // The swap request always comes first in the batch, followed by one request per id in
            // additions.
            val requests = listOf(SwapMembersCalendarItemRequestBody(currentMember = existingMemberUserId, newMember = replacingMemberUserId).swapsRequest(calendarItemId))
                .plus(additions.map { memberUserId -> DefaultMarker.INSTANCE.memberGetRequest(calendarItemId, memberUserId) })
            // Because of firstOrError above, the batch is built from one snapshot of the item and
            // sent once per call, after null emissions are skipped.
            calendarItemRepository.sendBatch(requests).map { response -> response.successResult() }
        }.toLiveDataSingle()

    /**
     * Passes existingMemberUserId with !!, so the call throws NullPointerException when that id is
     * null.
     */
    fun loadReplacementOptions(replacingMemberUserId: String) = fetchApprovalUpdates(calendarItemId, existingMemberUserId!!, replacingMemberUserId)

    /**
     * Calls deleteMembers for the given user on this calendar item and exposes the outcome as
     * LiveData.
     */
    fun getMembershipCalendar(membershipUserId: String) = calendarItemRepository
        .deleteMembers(calendarItemId, membershipUserId)
        .toLiveDataSingle()

    /**
     * Starts true and is set false by an error in calendarItemState or by either outcome of
     * replacementState, but not by a successful calendarItemState.
     */
    val isLoading = MutableLiveData(true)
    /**
     * Stays null until a click handler sets it with setValue, which must run on the main thread.
     */
    val decisionEvents = MutableLiveData<EndActivityResult?>()
    val replacingMemberName = MutableLiveData<String?>()
    val replacingMemberDetails = MutableLiveData<DisplayableUser?>()
    val organizationName = MutableLiveData("")
    val replacementMemberTitle = MutableLiveData("")
    val hoursWorkedText = MutableLiveData<String?>()
    val hoursScheduledText = MutableLiveData<String?>()
    val scheduleRange = MutableLiveData<String?>()
    val scheduleNote = MutableLiveData<String?>()
    val shiftRange = MutableLiveData<String?>()
    val shiftNote = MutableLiveData<String?>()
    val canApprove = MutableLiveData(false)
    /**
     * Set true by an error in either load chain and back to false only by a successful
     * replacementState.
     */
    val isRefreshing = MutableLiveData(false)
    /**
     * Takes the first enterprise account lookup for the item's organization. Items without an
     * organization id are skipped, and switchMap drops an earlier organization lookup when a newer
     * item arrives. The title is the replacement member's visitingMemberMetadata name, or empty.
     */
    val calendarItemState: LiveData<Unit> = calendarItemRepository
        .getItem(calendarItemId)
        .filterNonNull()
        .toObservable()
        .filter { calendarItem ->
            calendarItem.organizationId?.id != null
        }
        .switchMap { calendarItem ->
            replacementMemberTitle.postValue(calendarItem.visitingMemberMetadata?.get(replacementMemberUserId)?.name.orEmpty())
            organizationRepository.getOrganization(calendarItem.organizationId?.id!!)
                .filterNonNull()
                .toObservable()
                .filter {
                    // Organizations without an enterprise account emit nothing, so the chain waits
                    // for a later emission.
                    it.enterpriseAccountId != null
                }
                .switchMap { organization ->
                    enterpriseAccountRepository
                        .fetchEnterpriseAccount(organization.enterpriseAccountId!!, replacementMemberUserId)
                        .toObservable()
                }
        }
        .firstOrError()
        .toLiveDataSingle()
        .map { resource ->
            if (resource.getErrorDetails() != null) {
                // An error leaves organizationName unchanged and ends the loading state.
                isRefreshing.postValue(true)
                isLoading.postValue(false)
            } else {
                val profileResponse = resource.getData()
                organizationName.postValue(profileResponse?.joinedLocationNames())
            }
            // The value carries no data, and with androidx map the posts above run only while this
            // LiveData has an active observer.
            Unit
        }

    val replacementState = calendarItemRepository
        .getMember(calendarItemId, replacementMemberUserId)
        .toLiveDataSingle()
        .map { resource ->
            if (resource.getErrorDetails() != null) {
                isRefreshing.postValue(true)
                isLoading.postValue(false)
            } else {
                isRefreshing.postValue(false)
                isLoading.postValue(false)
                val member = resource.getData()
                // Hours pass through toInt, so a fractional value such as 7.9 shows as 7. A null
                // member passes null into the format.
                hoursWorkedText.postValue(resources.getString(StringIds.hours_worked, member?.hoursWorked?.toInt()))
                hoursScheduledText.postValue(resources.getString(StringIds.hours_scheduled_colon, member?.hoursScheduled?.toInt()))

                val priorShiftStart = member?.priorShiftStart
                val priorShiftEnd = member?.priorShiftEnd
                // The range is posted only when both ends exist, formatted against the current
                // time in the device's default zone. Otherwise scheduleRange keeps its last value.
                if (priorShiftStart != null && priorShiftEnd != null) {
                    scheduleRange.postValue(
                        DateTimeHelper.formatShiftTimestamp(
                            priorShiftStart,
                            priorShiftEnd,
                            System.currentTimeMillis(),
                            DateTimeZone.getDefault(),
                            DateTimeZone.getDefault()
                        )
                    )
                }
                // The note is posted even when no range was, so it can appear alone.
                scheduleNote.postValue(member?.priorShiftSourceOrganizationName)

                val nextShiftStart = member?.nextShiftStart
                val nextShiftEnd = member?.nextShiftEnd
                if (nextShiftStart != null && nextShiftEnd != null) {
                    shiftRange.postValue(
                        DateTimeHelper.formatShiftTimestamp(
                            nextShiftStart,
                            nextShiftEnd,
                            System.currentTimeMillis(),
                            DateTimeZone.getDefault(),
                            DateTimeZone.getDefault()
                        )
                    )
                }
                shiftNote.postValue(member?.nextShiftSourceOrganizationName)
                // True only when the member's actions include APPROVE. Null actions or a null
                // member give false.
                canApprove.postValue(member?.actions.orEmpty().contains(CalendarItemActionOption.APPROVE))
            }
            Unit
        }

    /**
     * The name uses fullNameOrEmpty, while DisplayableUser takes profile.fullName, or an empty
     * string when the profile or name is null.
     */
    val replacingUserState = userRepository
        .getUserLive(replacementMemberUserId)
        .filterNonNull()
        .map {
            replacingMemberName.postValue(it.fullNameOrEmpty)
            replacingMemberDetails.postValue(
                DisplayableUser(
                    user = it,
                    fullname = it.profile?.fullName ?: ""
                )
            )
            Unit
        }

    fun onApproveClicked(view: View) {
        decisionEvents.value = EndActivityResult(
            isPositive = true,
            userId = replacementMemberUserId
        )
    }

    fun onRejectClicked(view: View) {
        decisionEvents.value = EndActivityResult(
            isPositive = false,
            userId = replacementMemberUserId
        )
    }

    /**
     * The identifiers on the string parameters let Dagger tell the same-typed assisted values
     * apart. The unlabelled Boolean, completeOnApproval, is passed into isEditable.
     */
    @dagger.assisted.AssistedFactory
    interface AssistedFactory {
        fun create(
            @Assisted("calendarItemId") calendarItemId: String,
            @Assisted("existingMemberUserId") existingMemberUserId: String?,
            @Assisted("replacementMemberUserId") approveMemberUserId: String,
            completeOnApproval: Boolean
        ): CalendarItemApprovalViewModel
    }

    companion object {
        /**
         * Builds a factory from the fragment args, where approveMemberUserId becomes the
         * replacement member and completeOnApproval becomes isEditable.
         */
        fun createFactory(assistedFactory: AssistedFactory, args: CoverApprovalFragmentArgs): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return assistedFactory.create(args.calendarItemId, args.existingMemberUserId, args.approveMemberUserId, args.completeOnApproval) as T
                }
            }
        }
    }
}
