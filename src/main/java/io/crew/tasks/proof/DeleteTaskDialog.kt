/*
 * Builds the confirmation dialog for deleting a task: the title, message and button labels come
 * from string resources, and the positive button runs the given callback, which yields a
 * TaskAction.Clear.
 */
package io.crew.tasks.proof

import android.content.res.Resources
import android.view.View
import app.dialog.DialogConfig
import com.garlelia.android.crew.R
import app.tasks.TaskAction

class DeleteTaskDialog(
    resources: Resources,
    onPositiveResult: (View?) -> TaskAction.Clear
) : DialogConfig<TaskAction.Clear>(
    title = resources.getString(R.string.task_dialog_delete_title),
    message = resources.getString(R.string.task_dialog_delete_message),
    positiveText = resources.getString(R.string.task_dialog_delete_delete),
    negativeText = resources.getString(R.string.cancel),
    positiveAction = onPositiveResult
)
