/*
 * Builds the item for asking to take over another member's shift. Confirming yields ReplaceMember,
 * which puts userId in place of existingMemberId on the calendar item.
 */
package io.crew.calendar.shiftrequest

import android.content.res.Resources
import calendar.CalendarItemAction

/**
 * The member's name goes into the dialog title, and message is shown as the body unchanged.
 */
class CoverRequestAction (
    calendarItemId: String,
    existingMemberId: String,
    existingMemberName: String,
    message: String,
    userId: String,
    resources: Resources
) : ShiftRequestDialogItem(
    calendarItemId = calendarItemId,
    dialog = RequestToCoverDialog(
        resources = resources,
        onPositiveResult = CalendarItemAction.ReplaceMember(
            calendarItemId = calendarItemId,
            existingMemberId = existingMemberId,
            newMemberId = userId
        ),
        existingMemberName = existingMemberName,
        message = message
    )
)
