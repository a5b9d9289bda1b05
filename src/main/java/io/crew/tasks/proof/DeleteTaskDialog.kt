package io.crew.tasks.proof

import android.content.res.Resources
import android.view.View
import app.dialog.DialogConfig
import resourceids.StringIds
import app.tasks.TaskAction

/**
 * The button texts are read from resources once, at construction. OK maps the clicked view to
 * TaskAction.Clear.
 */
class DeleteTaskDialog(
    resources: Resources,
    onPositiveResult: (View) -> TaskAction.Clear
) : DialogConfig<TaskAction.Clear>(
    title = resources.getString(StringIds.task_dialog_delete_title),
    message = resources.getString(StringIds.task_dialog_delete_message),
    okText = resources.getString(StringIds.task_dialog_delete_delete),
    cancelText = resources.getString(StringIds.cancel),
    onOk = onPositiveResult
)
