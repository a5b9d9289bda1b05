/*
 * Builds a shift-request dialog item whose deny dialog, on confirm, yields a DeclineUser action
 * for the given calendar item and user. The member name only fills the dialog message.
 */
package io.crew.calendar.shiftrequest

import android.content.res.Resources
import calendar.CalendarItemAction

class DenyRequestDestination constructor(
    calendarItemId: String,
    userId: String,
    existingMemberName: String,
    resources: Resources
) : ShiftRequestDialogItem(
    calendarItemId = calendarItemId,
    dialog = DenyDialogBuilder(
        existingMemberName = existingMemberName,
        resources = resources,
        onPositiveResult = CalendarItemAction.DeclineUser(
            calendarItemId = calendarItemId,
            userId = userId
        )
    )
)
