/*
 * Action items that open a dialog when chosen: each subclass turns its ids into specific
 * CalendarItemActions and wraps them in a dialog config built inside its own constructor, exposed
 * through the base as action. The text and calendarItemId overrides shadow the values also passed
 * to ActionItem, so both read the same arguments. TabActionItem also answers CalendarTabSupport
 * queries from its own constructor fields.
 */
package io.crew.calendar.detail

import android.content.res.Resources
import calendar.CalendarItemAction
import app.dialog.DialogConfig
import app.model.Avatar

sealed class DialogActionItem(
    text: String,
    calendarItemId: String,
    val action: DialogConfig<CalendarItemAction>
) : ActionItem(text, calendarItemId) {

    /**
     * A data class, so equality and hashCode compare text, calendarItemId and resources; the other
     * subclasses compare by identity.
     */
    data class MakeShiftRequestable(
        override val text: String,
        override val calendarItemId: String,
        val resources: Resources
    ) : DialogActionItem(
        text = text,
        calendarItemId = calendarItemId,
        action = ConfirmRequestDialogConfig(resources, CalendarItemAction.Confirm(calendarItemId))
    )

    class UserMessageItem(
        override val text: String,
        override val calendarItemId: String,
        val resources: Resources,
        userId: String,
        message: String
    ) : DialogActionItem(
        text = text,
        calendarItemId = calendarItemId,
        action = RequestShiftDialog(resources, CalendarItemAction.ReassignUser(calendarItemId, userId), message)
    )

    class UserRequestItem(
        override val text: String,
        override val calendarItemId: String,
        val resources: Resources,
        userId: String
    ) : DialogActionItem(
        text = text,
        calendarItemId = calendarItemId,
        action = RequestCoverDialog(resources, CalendarItemAction.ApproveUser(calendarItemId, userId))
    )

    /**
     * The same userId goes into both the ClaimShift and ReleaseShift actions handed to
     * TimeOffDialog.
     */
    class TabActionItem(
        override val text: String,
        override val calendarItemId: String,
        val resources: Resources,
        userId: String,
        val tabSupportShowType: CalendarTabSupport.ShowType,
        val source: Avatar?,
        val message: String?
    ) : DialogActionItem(
        text = text,
        calendarItemId = calendarItemId,
        action = TimeOffDialog(
            resources,
            CalendarItemAction.ClaimShift(calendarItemId, userId),
            CalendarItemAction.ReleaseShift(calendarItemId, userId)
        )
    ), CalendarTabSupport {

        override fun getShowType(): CalendarTabSupport.ShowType = tabSupportShowType

        override fun getAvatar(): Avatar? = source

        override fun getTitle(): String? = message
    }
}
