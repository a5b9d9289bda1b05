/*
 * Builds the item for requesting a shift with a message, using RequestShiftDialog from the detail
 * package. Confirming yields ReassignUser for this user and calendar item.
 */
package io.crew.calendar.shiftrequest

import android.content.res.Resources
import calendar.CalendarItemAction
import io.crew.calendar.detail.RequestShiftDialog

class MessageShiftRequestAction(
    calendarItemId: String,
    userId: String,
    message: String,
    resources: Resources
) : ShiftRequestDialogItem(
    calendarItemId = calendarItemId,
    dialog = RequestShiftDialog(
        resources = resources,
        onPositiveResult = CalendarItemAction.ReassignUser(
            calendarItemId = calendarItemId,
            userId = userId
        ),
        message = message
    )
)
