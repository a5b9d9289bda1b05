/*
 * Binds a confirm screen for one schedule action. bind sets the title from the action's button
 * text for the item's type, the shift's name and time, the other user's avatar and a cancel
 * button, then picks the primary buttons by action type. Pending cover or add requests get approve
 * and deny buttons through bindDecision. The other types map through apiActionFor to one request
 * for a confirm button, or to none. Every button hands its request to the controller.
 */
package com.garlelia.android.crew.ui.schedule.viewholders

import android.text.format.DateUtils
import app.calendar.CalendarItem
import app.calendar.getMemberId
import app.calendar.isAdditionRequested
import app.calendar.isAssigned
import app.model.User
import calendar.CalendarItemAction as ApiAction
import com.garlelia.android.crew.R
import com.garlelia.android.crew.ui.schedule.CalendarConfirmActionController
import com.garlelia.android.crew.ui.schedule.CalendarConfirmActionView
import com.garlelia.android.crew.ui.schedule.CalendarItemAction
import com.garlelia.android.crew.ui.schedule.CalendarItemAction.CalendarItemActionType
import io.crew.android.models.calendaritems.CalendarItemType

/**
 * Fills the confirm screen for one action on one calendar item: the action's text, the shift and
 * the other person it concerns, and the buttons that run it through the controller.
 */
class ConfirmActionViewHolder(
    private val view: CalendarConfirmActionView,
    private val controller: CalendarConfirmActionController,
    private val action: CalendarItemAction
) {

    fun bind(
        actionType: CalendarItemActionType,
        shiftRequest: CalendarItem,
        calendarItemId: String,
        otherUserId: String?,
        users: Map<String, User>
    ) {
        val context = view.context
        // A null item type falls back to UNKNOWN for the button text lookup.
        view.setTitle(action.getButtonText(shiftRequest.type ?: CalendarItemType.UNKNOWN))

        // The item's own name wins, and the default name is used only when it is null. An empty
        // result leaves the shift title unset.
        val name = shiftRequest.name ?: shiftRequest.defaultName
        if (!name.isNullOrEmpty()) {
            view.setShiftTitle(name)
        }
        // With no end, the range collapses to the start moment. The flags add the weekday, the
        // date and the clock time.
        val start = shiftRequest.start
        if (start != null) {
            val flags = DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_SHOW_WEEKDAY
            view.setShiftTime(DateUtils.formatDateRange(context, start, shiftRequest.end ?: start, flags))
        }

        // The avatar is shown only when the id is given and found in users; an unknown id skips
        // it.
        val otherUser = otherUserId?.let { users[it] }
        if (otherUser != null) {
            view.setLargeAvatar1(otherUser)
        }

        view.setSecondaryButtonText(context.getString(R.string.nevermind))
        view.setSecondaryButtonOnClickListener { controller.cancel() }

        // Read here but used only by the requests in the else branch.
        val me = controller.currentUserId
        when (actionType) {
            // The other user is the requester here. With no other user id, bind returns after the
            // title and cancel button are set, and no primary button appears.
            CalendarItemActionType.APPROVAL_REQUIRED_SINGLE_COVER_REQUEST,
            CalendarItemActionType.REQUESTED_COVER -> {
                // Approving lets the requester leave the shift; denying keeps them assigned.
                val requester = otherUserId ?: return
                bindDecision(
                    ApiAction.UnassignUser(calendarItemId, requester),
                    ApiAction.AddUser(userId = requester, calendarItemId = calendarItemId)
                )
            }
            CalendarItemActionType.APPROVALS_REQUIRED_SINGLE_ADD_REQUEST -> {
                // The requester is the first member who asked to be added and is not yet assigned.
                // With null memberships or no such member, only the cancel button remains.
                val requester = shiftRequest.memberships
                    ?.firstOrNull { it.isAdditionRequested() && !it.isAssigned() }
                    ?.getMemberId() ?: return
                // Approving adds that member; denying declines their request.
                bindDecision(
                    ApiAction.AddUser(userId = requester, calendarItemId = calendarItemId),
                    ApiAction.DeclineUser(calendarItemId, requester)
                )
            }
            else -> {
                // Only one confirm button is set here; a null request leaves the cancel button
                // alone.
                val apiAction = apiActionFor(actionType, calendarItemId, otherUserId, me)
                if (apiAction != null) {
                    view.setPrimaryButtonText(context.getString(R.string.confirm))
                    view.setPrimaryButtonOnClickListener { controller.perform(apiAction) }
                }
            }
        }
    }

    /**
     * The first primary button runs approve and the second runs deny, each through
     * controller.perform.
     */
    private fun bindDecision(approve: ApiAction, deny: ApiAction) {
        val context = view.context
        view.setPrimaryButtonText(context.getString(R.string.approve))
        view.setPrimaryButtonOnClickListener { controller.perform(approve) }
        view.setPrimaryButton2Text(context.getString(R.string.deny))
        view.setPrimaryButton2OnClickListener { controller.perform(deny) }
    }

    /**
     * The request the current user makes with this action, or null for an action that only
     * informs (several requests pending, editing assignees, answering a meeting).
     */
    private fun apiActionFor(
        actionType: CalendarItemActionType,
        calendarItemId: String,
        otherUserId: String?,
        me: String
    ): ApiAction? = when (actionType) {
        // Requests to take or join the shift reassign the item to the current user.
        CalendarItemActionType.REQUEST_SHIFT,
        CalendarItemActionType.REQUEST_ADDITION,
        CalendarItemActionType.REQUEST_TO_ADD_TO_THIS_SHIFT -> ApiAction.ReassignUser(calendarItemId, me)
        // Asking for cover sends ApproveUser with the current user's own id.
        CalendarItemActionType.REQUEST_SHIFT_COVER,
        CalendarItemActionType.GET_COVERAGE,
        CalendarItemActionType.GET_COVER_FOR_MY_SHIFT -> ApiAction.ApproveUser(calendarItemId, me)
        // The other person is swapped out for the current user; with no other user id there is no
        // request.
        CalendarItemActionType.I_WANT_TO_COVER_THIS_PERSON ->
            otherUserId?.let { ApiAction.ReplaceMember(calendarItemId, existingMemberId = it, newMemberId = me) }
        // Taking back my own cover request leaves me assigned; taking back a request to work
        // removes me from the item.
        CalendarItemActionType.AWAITING_COVER_I_REQUESTED_COVER ->
            ApiAction.AddUser(userId = me, calendarItemId = calendarItemId)
        // The same unassign request also serves while someone waits for approval to cover the
        // current user.
        CalendarItemActionType.I_HAVE_REQUESTED_ADD,
        CalendarItemActionType.AWAITING_APPROVAL_SOMEBODY_WANTS_TO_COVER_ME -> ApiAction.UnassignUser(calendarItemId, me)
        // Both send Confirm on the item alone, with no user id.
        CalendarItemActionType.REQUEST_MORE_WORKERS,
        CalendarItemActionType.BROADCAST_AS_OPEN -> ApiAction.Confirm(calendarItemId)
        // Both send Dismiss on the item.
        CalendarItemActionType.REQUESTED_MORE_WORKERS,
        CalendarItemActionType.CLOSE_SHIFT -> ApiAction.Dismiss(calendarItemId)
        else -> null
    }
}
