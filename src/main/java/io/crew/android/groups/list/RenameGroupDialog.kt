/*
 * Rename dialog settings, with a caller-supplied content view in place of a message.
 */
package io.crew.android.groups.list

import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.view.View
import app.dialog.DialogConfig
import com.garlelia.android.crew.R
import io.crew.android.groups.list.GroupListEvent.ApiRequest

/**
 * Unlike the delete and leave dialogs, this one builds its request from the content view, which
 * may be null, at confirm time. onShow is optional and receives the dialog and that view.
 */
internal class RenameGroupDialog(
        resources: Resources,
        contentViewProvider: (Context) -> View,
        onPositiveResult: (View?) -> ApiRequest,
        onShow: ((Dialog, View?) -> Unit)?
) : DialogConfig<ApiRequest>(
        title = resources.getString(R.string.rename_group),
        positiveText = resources.getString(R.string.update_group),
        negativeText = resources.getString(R.string.cancel),
        viewFactory = contentViewProvider,
        positiveAction = onPositiveResult,
        onShow = onShow
)
