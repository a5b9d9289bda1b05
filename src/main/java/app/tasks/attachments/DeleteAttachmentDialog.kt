package app.tasks.attachments

import android.content.res.Resources
import android.view.View
import app.dialog.DialogConfig
import app.resourceids.StringResourceIds

/**
 * Strings are resolved once at construction, so a new instance is needed to pick up other
 * resources.
 */
class DeleteAttachmentDialog(
    resources: Resources,
    onPositiveResult: ((View?) -> DocumentAction),
) : DialogConfig<DocumentAction>(
    title = resources.getString(StringResourceIds.tasks_dialog_delete_attachment_title),
    message = resources.getString(StringResourceIds.tasks_dialog_delete_attachment_message),
    positiveText = resources.getString(StringResourceIds.task_confirm),
    negativeText = resources.getString(StringResourceIds.cancel),
    positiveAction = onPositiveResult,
)
