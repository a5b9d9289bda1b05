package io.crew.skeleton.list

import actions.SkeletonAction.ApiAction
import android.content.Context
import android.content.res.Resources
import android.view.View
import app.dialog.DialogConfig
import ui.StringResources

/**
 * The strings are resolved once, when the dialog config is built. The positive button turns the
 * content view into an ApiAction.
 */
class SkeletonRenameDialog(
    resources: Resources,
    contentViewProvider: (Context) -> View,
    onPositiveResult: (View) -> ApiAction
) : DialogConfig<ApiAction>(
    title = resources.getString(StringResources.skeleton_rename_dialog_title),
    positiveButtonText = resources.getString(StringResources.skeleton_rename),
    cancelButtonText = resources.getString(StringResources.cancel),
    onPositiveResult = onPositiveResult,
    contentViewProvider = contentViewProvider
)
