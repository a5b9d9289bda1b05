/*
 * Configures the rename-file dialog, with a name_this_file title and Rename and Cancel buttons;
 * the content view and show callback pass straight through.
 */
package io.crew.files.browser

import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.view.View
import app.dialog.DialogConfig
import app.strings.StringResourceIds

/**
 * onPositiveResult reads the dialog view, which may be null, to build the action, so the view
 * factory must supply whatever it reads.
 */
class RenameFileDialog(
    resources: Resources,
    contentViewProvider: (context: Context) -> View,
    onPositiveResult: (dialogView: View?) -> BrowserAction,
    onShow: ((dialog: Dialog, dialogView: View?) -> Unit)?
) : DialogConfig<BrowserAction>(
    title = resources.getString(StringResourceIds.name_this_file),
    positiveText = resources.getString(StringResourceIds.rename),
    negativeText = resources.getString(StringResourceIds.cancel),
    positiveAction = onPositiveResult,
    viewFactory = contentViewProvider,
    onShow = onShow
)
