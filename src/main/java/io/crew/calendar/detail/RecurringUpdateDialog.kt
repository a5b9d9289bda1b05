/*
 * Configures the prompt shown before editing a recurring shift. "Update all" emits
 * onPositiveResult, "update this one" (the neutral button) emits onNegativeResult, and Cancel has
 * no action set. Callers build both results up front; the dialog only picks which one to return.
 */
package io.crew.calendar.detail

import android.content.res.Resources
import com.garlelia.android.crew.calendar.EditCalendarItemMode
import com.garlelia.android.crew.calendar.EditRecurrenceType
import app.dialog.DialogConfig
import app.resources.StringIds

class RecurringUpdateDialog(
        resources: Resources,
        onPositiveResult: RecurringUpdateDialog.Result,
        onNegativeResult: RecurringUpdateDialog.Result
) : DialogConfig<RecurringUpdateDialog.Result>(
        title = resources.getString(StringIds.update),
        message = resources.getString(StringIds.edit_recurring_shift_message),
        positiveText = resources.getString(StringIds.update_recurring_shift_button_update_all),
        negativeText = resources.getString(StringIds.cancel),
        neutralText = resources.getString(StringIds.update_recurring_shift_button_update_this_one),
        positiveAction = { onPositiveResult },
        neutralAction = { onNegativeResult }
) {

    // Carries what the editor needs once a choice is made: which item, in which organization, and
    // the chosen edit mode and recurrence type.
    data class Result(val organizationId: String,
                      val calendarItemId: String,
                      val mode: EditCalendarItemMode,
                      val recurrenceType: EditRecurrenceType)

}
