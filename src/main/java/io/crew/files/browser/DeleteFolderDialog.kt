/*
 * Builds the delete-folder confirmation dialog, taking its title, message and Delete and Cancel
 * labels from resources.
 */
package io.crew.files.browser

import android.content.res.Resources
import app.dialog.DialogConfig
import app.strings.StringResourceIds

/**
 * The positive action ignores the dialog view and returns the action that was built in advance.
 */
class DeleteFolderDialog(resources: Resources, onPositiveResult: BrowserAction) : DialogConfig<BrowserAction>(
    title = resources.getString(StringResourceIds.delete_folder),
    message = resources.getString(StringResourceIds.delete_folder_message),
    positiveText = resources.getString(StringResourceIds.delete),
    negativeText = resources.getString(StringResourceIds.cancel),
    positiveAction = { onPositiveResult })
