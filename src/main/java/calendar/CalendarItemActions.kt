package calendar

import api.ApiResult
import app.api.DefaultMarker
import app.api.memberGetRequest
import app.calendar.isAdditionRequestedBy
import app.calendar.isReplacementRequested
import app.data.CalendarItemRepository
import io.crew.android.models.calendaritems.CalendarItemMembershipStatus
import io.crew.android.models.calendaritems.CalendarItemStatus
import io.reactivex.rxjava3.core.Single

/**
 * Sends one calendar item action to the backend through the repository; the result carries the
 * error details when the request failed.
 *
 * Member requests: asking to work an open shift (ReassignUser) adds the user as
 * ADDITION_REQUESTED, offering to cover someone (ReplaceMember) adds the new member as
 * ADDITION_REQUESTED in place of the existing one, asking for cover (ApproveUser) marks the
 * member REPLACEMENT_REQUESTED, and a denied request (DeclineUser) is marked DECLINED, but a denied
 * or cancelled cover request puts its member back to ASSIGNED and removes the offers made for it. Cancelling
 * a request or unassigning (UnassignUser) removes the membership; AddUser assigns the user, and a
 * meeting's Going (RemoveUser) accepts, as a notification's answer does. Item changes: Confirm opens the shift to requests, Dismiss takes it back to active,
 * Cancel deletes the item, SetFlag sets cross-location fan-out, ClaimShift approves and
 * ReleaseShift denies a time-off request, and RecurrenceOccurrence deletes the recurrence
 * schedule from that occurrence on.
 */
fun CalendarItemRepository.performApiAction(action: CalendarItemAction): Single<out ApiResult<*>> {
    val calendarItemId = action.calendarItemId
    return when (action) {
        is CalendarItemAction.AddUser ->
            addMember(calendarItemId, action.userId, CalendarItemMembershipStatus.ASSIGNED)
        is CalendarItemAction.ReassignUser ->
            addMember(calendarItemId, action.userId, CalendarItemMembershipStatus.ADDITION_REQUESTED)
        is CalendarItemAction.ReplaceMember ->
            addReplacementMember(
                calendarItemId,
                action.newMemberId,
                action.existingMemberId,
                CalendarItemMembershipStatus.ADDITION_REQUESTED
            )
        is CalendarItemAction.ApproveUser ->
            updateMembershipStatus(calendarItemId, action.userId, CalendarItemMembershipStatus.REPLACEMENT_REQUESTED)
        is CalendarItemAction.DeclineUser -> Single.defer {
            val held = calendarItemDao.findById(calendarItemId)?.memberships?.find { it.userId?.id == action.userId }
            // one member request each for the offers made for this member's cover request, as an approval sends
            val offers = calendarItemDao.findById(calendarItemId)?.memberships.orEmpty().filter { it.isAdditionRequestedBy(action.userId) }
                .mapNotNull { it.userId?.id?.let { offerer -> DefaultMarker.INSTANCE.memberGetRequest(calendarItemId, offerer) } }
            updateMembershipStatus(calendarItemId, action.userId, if (held?.isReplacementRequested() == true)
                CalendarItemMembershipStatus.ASSIGNED else CalendarItemMembershipStatus.DECLINED)
                .flatMap { result -> offers.takeIf { it.isNotEmpty() }?.let { sendBatch(it).map { result } } ?: Single.just(result) }
        }
        is CalendarItemAction.UnassignUser -> deleteMembers(calendarItemId, action.userId)
        is CalendarItemAction.RemoveUser ->
            updateMembershipStatus(calendarItemId, action.userId, CalendarItemMembershipStatus.ACCEPTED)
        is CalendarItemAction.Confirm -> updateStatus(calendarItemId, CalendarItemStatus.OPEN)
        is CalendarItemAction.Dismiss -> updateStatus(calendarItemId, CalendarItemStatus.ACTIVE)
        is CalendarItemAction.Cancel -> delete(calendarItemId)
        is CalendarItemAction.SetFlag -> setFlag(calendarItemId, action.flag)
        is CalendarItemAction.ClaimShift -> approve(calendarItemId)
        is CalendarItemAction.ReleaseShift -> deny(calendarItemId)
        is CalendarItemAction.RecurrenceOccurrence ->
            deleteRecurrenceSchedule(action.recurrenceScheduleId, action.occurrenceTime)
    }
}
