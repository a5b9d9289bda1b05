/*
 * Builds the delete-attachment confirmation from string resources. The positive action is the
 * supplied callback, which turns the dialog's view, possibly null, into a DocumentAction.
 */
package app.tasks.attachments

import android.content.res.Resources
import android.view.View
import app.dialog.DialogConfig
import app.resourceids.StringIds

class DeleteAttachmentDialog(
    resources: Resources,
    onPositiveResult: ((View?) -> DocumentAction),
) : DialogConfig<DocumentAction>(
    title = resources.getString(StringIds.tasks_dialog_delete_attachment_title),
    message = resources.getString(StringIds.tasks_dialog_delete_attachment_message),
    positiveText = resources.getString(StringIds.task_confirm),
    negativeText = resources.getString(StringIds.cancel),
    positiveAction = onPositiveResult,
)
