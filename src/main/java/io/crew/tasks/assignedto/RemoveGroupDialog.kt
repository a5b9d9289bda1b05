/*
 * Confirmation dialog config for removing a group, with title, message and confirm/cancel labels
 * read from string resources. On confirm, onPositiveResult gets the clicked view, which may be
 * null, and builds the resulting AssignedToAction.
 */
package io.crew.tasks.assignedto

import android.content.res.Resources
import android.view.View
import app.dialog.DialogConfig
import app.resourceids.StringIds

class RemoveGroupDialog(
    resources: Resources,
    onPositiveResult: (View?) -> AssignedToAction
) : DialogConfig<AssignedToAction>(
    title = resources.getString(StringIds.task_dialog_remove_group_title),
    message = resources.getString(StringIds.task_dialog_remove_group_message),
    positiveText = resources.getString(StringIds.task_confirm),
    negativeText = resources.getString(StringIds.cancel),
    positiveAction = onPositiveResult
)
