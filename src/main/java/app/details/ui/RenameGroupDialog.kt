/*
 * Configures the rename group dialog with title and button labels from resources; the content
 * view, result action and show hook come from the caller.
 */
package app.details.ui

import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.view.View
import app.dialog.DialogConfig
import io.crew.android.details.DetailsStringIds
import io.crew.android.details.base.DetailAction

/**
 * onPositiveResult gets the dialog's view, which may be null, and builds the update action from
 * it.
 */
internal class RenameGroupDialog(
    resources: Resources,
    contentViewProvider: (Context) -> View,
    onPositiveResult: (View?) -> DetailAction.ApiAction,
    onShow: ((Dialog, View?) -> Unit)?,
) : DialogConfig<DetailAction.ApiAction>(
    title = resources.getString(DetailsStringIds.details_rename_group),
    positiveText = resources.getString(DetailsStringIds.details_update_group),
    positiveAction = onPositiveResult,
    negativeText = resources.getString(DetailsStringIds.cancel),
    viewFactory = contentViewProvider,
    onShow = onShow
)
