/*
 * Dialog settings for the export prompt, returning an ApiAction on confirm.
 */
package io.crew.android.conversationexport

import com.garlelia.android.crew.R
import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.view.View
import app.dialog.DialogConfig
import io.crew.android.conversationexport.ExportEvent.ApiAction

/**
 * Sets the button labels to the export and cancel strings; the other arguments are passed to
 * DialogConfig unchanged.
 */
internal class ExportConversationDialog(
    title: String,
    resources: Resources,
    contentViewProvider: (Context) -> View,
    onPositiveResult: (View?) -> ApiAction,
    onShow: ((Dialog, View?) -> Unit)?
) : DialogConfig<ApiAction>(
    title = title,
    positiveText = resources.getString(R.string.conversation_export_export),
    negativeText = resources.getString(R.string.cancel),
    positiveAction = onPositiveResult,
    viewFactory = contentViewProvider,
    onShow = onShow,
)
