/*
 * Builds a confirmation dialog for deleting a document; the dialog has no title.
 */
package io.crew.files.browser

import android.content.res.Resources
import app.dialog.DialogConfig
import app.strings.StringResourceIds

/**
 * The action is built before the dialog is shown, and the positive lambda returns that same
 * instance.
 */
class DeleteDocumentDialog(resources: Resources, onPositiveResult: BrowserAction) : DialogConfig<BrowserAction>(
    title = null,
    message = resources.getString(StringResourceIds.delete_document_message),
    positiveText = resources.getString(StringResourceIds.delete),
    negativeText = resources.getString(StringResourceIds.cancel),
    positiveAction = { onPositiveResult })
