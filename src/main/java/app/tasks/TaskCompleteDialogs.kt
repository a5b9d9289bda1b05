/*
 * Turns a TaskCompleteDialog description into a DialogConfig. Its buttons are first filtered by
 * completion state. The first three buttons left then fill the dialog slots by position, and each
 * slot's action turns its button into a TaskAction through resultForButton. The filter runs again
 * for every label and action, so it must return the same list each time.
 */
package app.tasks

import android.content.res.Resources
import android.view.View
import app.dialog.DialogConfig
import app.message.model.MessageImage
import app.tasks.TaskAction.TaskEdit.CompleteTask
import io.crew.android.models.task.TaskCompletionStatus
import io.crew.tasks.util.DialogButton
import io.crew.tasks.util.TaskCompleteDialog
import io.crew.tasks.util.TaskKey

/**
 * VIEW_DETAILS shows only when the task is completed, and SUBMIT_PROOF only when it is not. For
 * example, [SUBMIT_PROOF, COMPLETE, CANCEL] with isCompleted true becomes [COMPLETE, CANCEL].
 */
private fun filterVisibleButtons(dialog: TaskCompleteDialog, isCompleted: Boolean): List<DialogButton> {
  return dialog.buttons.filter { button ->
    when (button) {
      DialogButton.VIEW_DETAILS -> isCompleted
      DialogButton.SUBMIT_PROOF -> !isCompleted
      else -> true
    }
  }
}

/**
 * CANCEL yields null, so that button produces no TaskAction.
 */
private fun resultForButton(
  button: DialogButton,
  taskKey: TaskKey,
  currentUserId: String,
  textProof: String?,
  imageProof: MessageImage?
): TaskAction? = when (button) {
  DialogButton.VIEW_DETAILS -> TaskAction.ViewTask(taskKey = taskKey)
  DialogButton.SUBMIT_PROOF -> TaskAction.OpenTask(taskKey = taskKey)
  // Only COMPLETE carries the text and image proof. UNCOMPLETE leaves those fields at the params
  // defaults.
  DialogButton.COMPLETE -> CompleteTask(
    taskKey = taskKey,
    userId = currentUserId,
    params = CompleteTask.CompletionParams(
      completionStatus = TaskCompletionStatus.COMPLETE,
      textProof = textProof,
      imageProof = imageProof
    )
  )
  DialogButton.UNCOMPLETE -> CompleteTask(
    taskKey = taskKey,
    userId = currentUserId,
    params = CompleteTask.CompletionParams(
      completionStatus = TaskCompletionStatus.INCOMPLETE
    )
  )
  DialogButton.CANCEL -> null
}

/**
 * Index 0 fills the positive slot, 1 the negative and 2 the neutral. Visible buttons past the
 * third are dropped, and a missing index gives a null label and a null result. A non-null
 * onPositiveResult replaces the negative (index 1) action, not the positive one.
 */
fun TaskCompleteDialog.createTaskCompleteDialog(
  taskKey: TaskKey,
  currentUserId: String,
  textProof: String? = null,
  imageProof: MessageImage? = null,
  isCompleted: Boolean = false,
  resources: Resources,
  onPositiveResult: ((View?) -> TaskAction?)? = null
): DialogConfig<TaskAction?> = DialogConfig(
  title = resources.getString(title),
  message = message?.let { resources.getString(it) },
  positiveText = filterVisibleButtons(this, isCompleted).getOrNull(0)?.let { resources.getString(it.textResId) },
  neutralText = filterVisibleButtons(this, isCompleted).getOrNull(2)?.let { resources.getString(it.textResId) },
  negativeText = filterVisibleButtons(this, isCompleted).getOrNull(1)?.let { resources.getString(it.textResId) },
  positiveAction = { _ ->
    filterVisibleButtons(this, isCompleted).getOrNull(0)?.let { btn ->
      resultForButton(btn, taskKey, currentUserId, textProof, imageProof)
    }
  },
  neutralAction = { _ ->
    filterVisibleButtons(this, isCompleted).getOrNull(2)?.let { btn ->
      resultForButton(btn, taskKey, currentUserId, textProof, imageProof)
    }
  },
  negativeAction = onPositiveResult ?: { _ ->
    filterVisibleButtons(this, isCompleted).getOrNull(1)?.let { btn ->
      resultForButton(btn, taskKey, currentUserId, textProof, imageProof)
    }
  }
)
