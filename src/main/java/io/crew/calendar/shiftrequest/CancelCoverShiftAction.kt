package io.crew.calendar.shiftrequest

import android.content.res.Resources
import calendar.CalendarItemAction

/**
 * Unlike the other cancel actions, confirming declines the cover request (the user stays assigned)
 * instead of unassigning them.
 */
class CancelCoverShiftAction(
    calendarItemId: String,
    userId: String,
    resources: Resources
) : ShiftRequestDialogItem(
    calendarItemId = calendarItemId,
    dialog = CancelCoverShiftRequestDialog(
        resources = resources,
        onPositiveResult = CalendarItemAction.DeclineUser(calendarItemId = calendarItemId, userId = userId)
    )
)
