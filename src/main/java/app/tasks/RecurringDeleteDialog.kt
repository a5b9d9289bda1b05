/*
 * Configures the dialog that asks whether a delete applies to every occurrence of a recurring task
 * or only this one. The "all" label is on the positive button and "this one" on the negative.
 * Cancel is on the neutral button, which gets no action here.
 */
package app.tasks

import android.content.res.Resources
import android.view.View
import app.dialog.DialogConfig
import app.resourceids.StringIds
import com.garlelia.android.crew.calendar.EditRecurrenceType

class RecurringDeleteDialog(
    resources: Resources,
    onPositiveResult: (View?) -> TaskAction?,
    onNegativeResult: (View?) -> TaskAction?
) : DialogConfig<TaskAction?>(
    title = resources.getString(StringIds.delete),
    message = resources.getString(StringIds.delete_recurring_task_message),
    positiveText = resources.getString(StringIds.update_recurring_task_button_update_all),
    neutralText = resources.getString(StringIds.cancel),
    negativeText = resources.getString(StringIds.update_recurring_task_button_update_this_one),
    positiveAction = onPositiveResult,
    negativeAction = onNegativeResult,
) {
    /**
     * Pairs a task id with an EditRecurrenceType.
     */
    data class Result(val taskId: String, val recurrenceType: EditRecurrenceType)
}
