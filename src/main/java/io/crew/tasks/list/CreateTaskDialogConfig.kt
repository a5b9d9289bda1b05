/*
 * Builds the task-creation dialog's configuration from five string resources read at construction;
 * the action lambda passed without a name yields TaskAction.Refresh and the neutral action yields
 * TaskAction.Retry.
 */
package io.crew.tasks.list

import android.content.res.Resources
import app.dialog.DialogConfig
import app.resourceids.StringIds
import app.tasks.TaskAction

class CreateTaskDialogConfig(resources: Resources): DialogConfig<TaskAction>(
		resources.getString(StringIds.tasks_dialog_create_task_title),
		resources.getString(StringIds.tasks_dialog_create_task_message),
		resources.getString(StringIds.tasks_dialog_create_task_positive),
		resources.getString(StringIds.cancel),
		resources.getString(StringIds.tasks_dialog_create_task_neutral),
		{ TaskAction.Refresh },
		neutralAction = { TaskAction.Retry }
)
