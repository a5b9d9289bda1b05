/*
 * Builds a shift-request dialog item for one calendar item. Its dialog is a
 * CancelRequestForPeopleDialog that yields a Dismiss action carrying that same calendar item id on
 * a positive result.
 */
package io.crew.calendar.shiftrequest

import android.content.res.Resources
import calendar.CalendarItemAction

class ApproveRequestDestination constructor(
  calendarItemId: String,
  resources: Resources
) : ShiftRequestDialogItem(
  calendarItemId = calendarItemId,
  dialog = CancelRequestForPeopleDialog(
    resources = resources,
    onPositiveResult = CalendarItemAction.Dismiss(
      calendarItemId = calendarItemId
    )
  )
)
