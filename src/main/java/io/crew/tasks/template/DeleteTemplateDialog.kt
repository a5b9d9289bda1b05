package io.crew.tasks.template

import android.content.res.Resources
import app.dialog.DialogConfig
import io.crew.tasks.util.TaskKey
import com.garlelia.android.crew.R
import app.store.TaskTemplate
import app.tasks.TaskAction

/**
 * Confirmation for deleting a template. The positive button yields DeleteTask, keyed by a
 * TaskTemplate that holds only templateId as its id.
 */
class DeleteTemplateDialog(
  resources: Resources,
  private val templateId: String
) : DialogConfig<TaskAction>(
  title = resources.getString(R.string.tasks_dialog_delete_template_title),
  message = resources.getString(R.string.tasks_dialog_delete_template_message),
  positiveText = resources.getString(R.string.task_confirm),
  negativeText = resources.getString(R.string.cancel),
  positiveAction = {
    TaskTemplate(id = templateId)
      .let(TaskKey::TaskTemplateKey)
      .let(TaskAction.TaskEdit::DeleteTask)
  }
)
