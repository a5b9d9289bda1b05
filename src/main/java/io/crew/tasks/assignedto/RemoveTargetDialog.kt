package io.crew.tasks.assignedto

import android.content.res.Resources
import android.view.View
import app.dialog.DialogConfig
import app.resourceids.StringIds2

/**
 * Confirmation for removing one target. The caller supplies the message, and the positive click
 * builds the resulting action.
 */
class RemoveTargetDialog(
    resources: Resources,
    message: String,
    onPositiveResult: (View?) -> AssignedToAction
) : DialogConfig<AssignedToAction>(
    title = resources.getString(StringIds2.task_dialog_remove_title),
    message = message,
    positiveText = resources.getString(StringIds2.task_confirm),
    negativeText = resources.getString(StringIds2.cancel),
    positiveAction = onPositiveResult
)
