package app.tasks

import android.content.res.Resources
import android.view.View
import app.dialog.DialogConfig
import app.resourceids.StringResourceIds
import com.garlelia.android.crew.calendar.EditRecurrenceType

/**
 * Positive is labelled for all occurrences and negative for this one only. The neutral cancel
 * button is given no callback.
 */
class RecurringDeleteDialog(
    resources: Resources,
    onPositiveResult: (View?) -> TaskAction?,
    onNegativeResult: (View?) -> TaskAction?
) : DialogConfig<TaskAction?>(
    title = resources.getString(StringResourceIds.delete),
    message = resources.getString(StringResourceIds.delete_recurring_task_message),
    positiveText = resources.getString(StringResourceIds.update_recurring_task_button_update_all),
    neutralText = resources.getString(StringResourceIds.cancel),
    negativeText = resources.getString(StringResourceIds.update_recurring_task_button_update_this_one),
    positiveAction = onPositiveResult,
    negativeAction = onNegativeResult,
) {
    /**
     * Pairs a task id with the chosen recurrence scope.
     */
    data class Result(val taskId: String, val recurrenceType: EditRecurrenceType)
}
