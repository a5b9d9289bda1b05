/*
 * Builds the shift-request item for withdrawing an offer to cover another member's shift.
 * Confirming its dialog yields UnassignUser for this user on the calendar item.
 */
package io.crew.calendar.shiftrequest

import android.content.res.Resources
import calendar.CalendarItemAction

class CancelCoverRequestAction(
    calendarItemId: String,
    userId: String,
    existingMemberName: String,
    resources: Resources
) : ShiftRequestDialogItem(
    calendarItemId = calendarItemId,
    dialog = CancelCoverRequestDialog(
        existingMemberName = existingMemberName,
        resources = resources,
        onPositiveResult = CalendarItemAction.UnassignUser(
            calendarItemId = calendarItemId,
            userId = userId
        )
    )
)
