package io.crew.tasks.list

import android.content.res.Resources
import app.dialog.DialogConfig
import app.resourceids.StringResourceIds
import app.tasks.TaskAction

/**
 * The positive button yields Refresh and the neutral button yields Retry; cancel has no action set
 * here.
 */
class CreateTaskDialogConfig(resources: Resources): DialogConfig<TaskAction>(
		resources.getString(StringResourceIds.tasks_dialog_create_task_title),
		resources.getString(StringResourceIds.tasks_dialog_create_task_message),
		resources.getString(StringResourceIds.tasks_dialog_create_task_positive),
		resources.getString(StringResourceIds.cancel),
		resources.getString(StringResourceIds.tasks_dialog_create_task_neutral),
		{ TaskAction.Refresh },
		neutralAction = { TaskAction.Retry }
)
