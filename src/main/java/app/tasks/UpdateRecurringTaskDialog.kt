/*
 * Configures the dialog that asks whether an edit applies to all occurrences of a recurring task
 * or only this one. Each button returns a Result built before the dialog, ignoring the view,
 * instead of calling a callback. The neutral cancel button has no action.
 */
package app.tasks

import android.content.res.Resources
import app.dialog.DialogConfig
import app.resourceids.StringIds
import com.garlelia.android.crew.calendar.EditRecurrenceType

class UpdateRecurringTaskDialog(
  resources: Resources,
  onPositiveResult: Result,
  onNegativeResult: Result,
) : DialogConfig<UpdateRecurringTaskDialog.Result>(
  title = resources.getString(StringIds.update),
  message = resources.getString(StringIds.edit_recurring_task_message),
  positiveText = resources.getString(StringIds.update_recurring_task_button_update_all),
  neutralText = resources.getString(StringIds.cancel),
  negativeText = resources.getString(StringIds.update_recurring_task_button_update_this_one),
  positiveAction = { onPositiveResult },
  negativeAction = { onNegativeResult },
) {
  data class Result(val taskId: String, val recurrenceType: EditRecurrenceType)
}
