/*
 * Same confirm/cancel dialog shape as the group removal dialog, except the caller supplies the
 * message text; onPositiveResult builds the AssignedToAction produced on confirm.
 */
package io.crew.tasks.assignedto

import android.content.res.Resources
import android.view.View
import app.dialog.DialogConfig
import app.resourceids.StringIds

class RemoveTargetDialog(
    resources: Resources,
    message: String,
    onPositiveResult: (View?) -> AssignedToAction
) : DialogConfig<AssignedToAction>(
    title = resources.getString(StringIds.task_dialog_remove_title),
    message = message,
    positiveText = resources.getString(StringIds.task_confirm),
    negativeText = resources.getString(StringIds.cancel),
    positiveAction = onPositiveResult
)
