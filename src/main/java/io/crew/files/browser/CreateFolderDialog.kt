/*
 * Configures the create-folder dialog, with its title and its Create and Cancel labels taken from
 * string resources; the given view factory and show callback pass straight through.
 */
package io.crew.files.browser

import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.view.View
import app.dialog.DialogConfig
import app.strings.StringResourceIds

/**
 * onPositiveResult receives the dialog view, which may be null, and builds the BrowserAction that
 * the dialog yields.
 */
class CreateFolderDialog(
    resources: Resources,
    contentViewProvider: (context: Context) -> View,
    onPositiveResult: (dialogView: View?) -> BrowserAction,
    onShow: ((dialog: Dialog, dialogView: View?) -> Unit)?
) : DialogConfig<BrowserAction>(
    title = resources.getString(StringResourceIds.name_this_folder),
    positiveText = resources.getString(StringResourceIds.create),
    negativeText = resources.getString(StringResourceIds.cancel),
    positiveAction = onPositiveResult,
    viewFactory = contentViewProvider,
    onShow = onShow
)
