/*
 * Says whether the task-complete dialog is shown, hidden or dismissed.
 */
package app.tasks

import io.crew.tasks.util.TaskCompleteDialog

sealed class DialogState {
    class ShowDialog(val value: TaskCompleteDialog, val cancellable:Boolean = false) : DialogState()
    object Hidden : DialogState()
    object Dismissed : DialogState()
}
