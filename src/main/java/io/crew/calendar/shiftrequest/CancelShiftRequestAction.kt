/*
 * Builds the item for withdrawing one's own request to work a shift. Confirming its dialog yields
 * UnassignUser for this user and calendar item.
 */
package io.crew.calendar.shiftrequest

import android.content.res.Resources
import calendar.CalendarItemAction

class CancelShiftRequestAction(
    calendarItemId: String,
    userId: String,
    resources: Resources
) : ShiftRequestDialogItem(
    calendarItemId = calendarItemId,
    dialog = CancelRequestToWorkDialog(
        resources = resources,
        onPositiveResult = CalendarItemAction.UnassignUser(
            calendarItemId = calendarItemId,
            userId = userId
        )
    )
)
