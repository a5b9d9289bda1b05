/*
 * Configures the rename dialog with a title and buttons but no message. The caller supplies a
 * factory for the content view, a callback that turns that view into a DocumentAction on
 * confirmation, and an optional onShow hook that receives the dialog and its view.
 */
package app.tasks.attachments

import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.view.View
import app.dialog.DialogConfig
import app.resourceids.StringIds
import app.strings.StringResourceIds

class RenameFileDialog(
    resources: Resources,
    contentViewProvider: (Context) -> View,
    onPositiveResult: ((View?) -> DocumentAction),
    onShow: ((Dialog, View?) -> Unit)?,
) : DialogConfig<DocumentAction>(
    title = resources.getString(StringResourceIds.name_this_file),
    positiveText = resources.getString(StringIds.rename),
    negativeText = resources.getString(StringIds.cancel),
    positiveAction = onPositiveResult,
    viewFactory = contentViewProvider,
    onShow = onShow,
)
