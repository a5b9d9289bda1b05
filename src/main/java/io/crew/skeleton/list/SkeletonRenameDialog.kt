/*
 * Configures a rename dialog whose title and button texts are read from resources once, when it is
 * built. The positive button passes the dialog's view, which may be null, to the caller's
 * function, and that function returns the ApiAction.
 */
package io.crew.skeleton.list

import actions.ApiActions.ApiAction
import android.content.Context
import android.content.res.Resources
import android.view.View
import app.dialog.DialogConfig
import ui.StringResources

class SkeletonRenameDialog(
    resources: Resources,
    prefilledLayout: (Context) -> View,
    action: (View?) -> ApiAction
) : DialogConfig<ApiAction>(
    title = resources.getString(StringResources.skeleton_rename_dialog_title),
    positiveText = resources.getString(StringResources.skeleton_rename),
    negativeText = resources.getString(StringResources.cancel),
    positiveAction = action,
    viewFactory = prefilledLayout
)
