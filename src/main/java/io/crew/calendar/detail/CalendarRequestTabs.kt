package io.crew.calendar.detail

import android.content.res.Resources
import app.calendar.CalendarItem
import app.calendar.assigneeUserId
import app.model.User
import app.model.fullNameOrEmpty
import app.model.toSummary
import app.resources.StringIds
import io.crew.android.models.calendaritems.CalendarItemMembershipStatus
import io.crew.android.models.calendaritems.CalendarItemStatus
import io.crew.android.models.calendaritems.CalendarItemType

/**
 * The request action a calendar item offers to the current user: on its detail screen as the call
 * to action, and in calendar lists as the row's button or action text.
 */
object CalendarRequestTabs {

    /**
     * The user of the item's membership held by [userId], or null when no membership matches or
     * the membership carries no user.
     */
    fun findMemberUser(calendarItem: CalendarItem, userId: String?): User? =
        calendarItem.memberships
            ?.firstOrNull { it.userId?.id == userId }
            ?.user

    /**
     * Picks at most one action. Time off: an admin decides a pending request. Meetings: an invitee
     * who has not answered updates their attendance. Shifts: an admin views the pending requests,
     * or opens an item that is not open to more people; a member on the shift requests cover; a
     * user with no membership on an open shift requests it, and the dialog says whether an admin
     * must approve. Anything else offers no action.
     */
    fun createRequestAction(
        calendarItem: CalendarItem,
        currentUserId: String,
        isAdmin: Boolean,
        requiresAdminApproval: Boolean,
        userMap: Map<String, User>,
        resources: Resources
    ): ActionItem? {
        val calendarItemId = calendarItem.id
        val memberships = calendarItem.memberships.orEmpty()
        val ownStatus = memberships.firstOrNull { it.userId?.id == currentUserId }?.status
        return when (calendarItem.type) {
            CalendarItemType.TIME_OFF -> {
                val requesterId = calendarItem.assigneeUserId ?: calendarItem.createdById?.id
                if (isAdmin && calendarItem.status == CalendarItemStatus.PENDING && requesterId != null) {
                    val requester = userMap[requesterId]
                    DialogActionItem.TabActionItem(
                        text = resources.getString(StringIds.approve_time_off),
                        calendarItemId = calendarItemId,
                        resources = resources,
                        userId = requesterId,
                        tabSupportShowType = CalendarTabSupport.ShowType.ACTION,
                        source = requester.toSummary(),
                        message = resources.getString(
                            StringIds.x_is_requesting_time_off,
                            requester?.fullNameOrEmpty.orEmpty()
                        )
                    )
                } else {
                    null
                }
            }
            CalendarItemType.MEETING -> {
                if (ownStatus == CalendarItemMembershipStatus.PENDING_RESPONSE) {
                    UpdateAttendanceCalendarItemAction(
                        text = resources.getString(StringIds.update_attendance),
                        calendarItemId = calendarItemId
                    )
                } else {
                    null
                }
            }
            CalendarItemType.MULTI_ASSIGNEE_SHIFT -> {
                val hasPendingRequests = memberships.any {
                    it.status == CalendarItemMembershipStatus.ADDITION_REQUESTED ||
                        it.status == CalendarItemMembershipStatus.REPLACEMENT_REQUESTED
                }
                when {
                    isAdmin && hasPendingRequests -> ViewShiftRequestsButtonCalendarItemAction(
                        text = resources.getString(StringIds.shift_requests),
                        calendarItemId = calendarItemId
                    )
                    isAdmin && calendarItem.status != CalendarItemStatus.OPEN -> DialogActionItem.MakeShiftRequestable(
                        text = resources.getString(StringIds.request_more_people),
                        calendarItemId = calendarItemId,
                        resources = resources
                    )
                    ownStatus == CalendarItemMembershipStatus.ASSIGNED ||
                        ownStatus == CalendarItemMembershipStatus.ACCEPTED -> DialogActionItem.UserRequestItem(
                        text = resources.getString(StringIds.request_cover),
                        calendarItemId = calendarItemId,
                        resources = resources,
                        userId = currentUserId
                    )
                    ownStatus == null && calendarItem.status == CalendarItemStatus.OPEN -> DialogActionItem.UserMessageItem(
                        text = resources.getString(StringIds.request_shift),
                        calendarItemId = calendarItemId,
                        resources = resources,
                        userId = currentUserId,
                        message = if (requiresAdminApproval) {
                            resources.getString(StringIds.let_admin_know_requires_approval)
                        } else {
                            resources.getString(StringIds.request_shift_modal_description)
                        }
                    )
                    else -> null
                }
            }
            else -> null
        }
    }

    /**
     * The title shown as a button, or null when the action is not shown as a button.
     */
    fun buttonTextOf(tabSupport: CalendarTabSupport): String? =
        if (tabSupport.showType == CalendarTabSupport.ShowType.BUTTON) tabSupport.title else null

    /**
     * The title shown as an action line, or null when the action is not shown that way.
     */
    fun actionTextOf(tabSupport: CalendarTabSupport): String? =
        if (tabSupport.showType == CalendarTabSupport.ShowType.ACTION) tabSupport.title else null
}
