/*
 * Sets up a confirmation dialog with the given message and localized OK and Cancel labels, and
 * gives it a positive action that returns the CalendarItemResult passed in at construction.
 */
package io.crew.calendar.detail

import android.content.res.Resources
import app.calendar.CalendarItem
import app.dialog.DialogConfig
import app.resources.StringIds

class ConfirmDialog(resources: Resources, message: String, onPositiveResult: CalendarItemResult) :
  DialogConfig<ConfirmDialog.CalendarItemResult>(
    message = message,
    positiveText = resources.getString(StringIds.ok),
    negativeText = resources.getString(StringIds.cancel),
    positiveAction = { onPositiveResult },
  ) {

  class CalendarItemResult(val calendarItem: CalendarItem)
}
