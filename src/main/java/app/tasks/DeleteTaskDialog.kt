/*
 * Builds the confirmation dialog shown before deleting a task, subtask or subtask template. The
 * factory picks title and message string resources by the kind of task key. The class resolves
 * them through Resources, with fixed delete and cancel labels, into a DialogConfig whose positive
 * action is the caller's callback.
 */
package app.tasks

import android.content.res.Resources
import android.view.View
import app.dialog.DialogConfig
import app.resourceids.StringIds
import io.crew.tasks.util.TaskKey
import io.crew.tasks.util.TaskKey.SubtaskIdKey
import io.crew.tasks.util.TaskKey.SubtaskTaskKey
import io.crew.tasks.util.TaskKey.SubtaskTemplateKey
import io.crew.tasks.util.TaskKey.TaskIdKey
import io.crew.tasks.util.TaskKey.TaskOnlyKey
import io.crew.tasks.util.TaskKey.TaskTemplateKey

class DeleteTaskDialog(
  resources: Resources,
  title: Int,
  message: Int,
  onPositiveResult: (View?) -> TaskAction,
) : DialogConfig<TaskAction>(
  title = resources.getString(title),
  message = resources.getString(message),
  positiveText = resources.getString(StringIds.delete),
  negativeText = resources.getString(StringIds.cancel),
  positiveAction = onPositiveResult,
) {
  companion object Factory {
    fun create(taskKey: TaskKey, resources: Resources, onPositiveResult: (View?) -> TaskAction): DeleteTaskDialog {
      // Subtask keys and task keys share one message but get different titles. A TaskTemplateKey
      // throws IllegalStateException through error, so callers must not pass one.
      val (title, message) = when (taskKey) {
        is SubtaskIdKey, is SubtaskTaskKey -> StringIds.tasks_subtask_delete_title to StringIds.tasks_delete_content
        is TaskOnlyKey, is TaskIdKey -> StringIds.tasks_delete_title to StringIds.tasks_delete_content
        is SubtaskTemplateKey -> StringIds.tasks_dialog_delete_subtask_template_title to StringIds.tasks_dialog_delete_subtask_template_message
        is TaskTemplateKey -> error("Unsupported")
      }

      return DeleteTaskDialog(
        resources = resources,
        title = title,
        message = message,
        onPositiveResult = onPositiveResult
      )
    }
  }
}
