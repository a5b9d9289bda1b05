/*
 * Delete-confirmation dialog settings, with the title and button labels read from string resources
 * and the caller's message shown as given.
 */
package io.crew.android.groups.list

import android.content.res.Resources
import app.dialog.DialogConfig
import com.garlelia.android.crew.R
import io.crew.android.groups.list.GroupListEvent.ApiRequest

/**
 * The positive action ignores the view it is passed and returns the ApiRequest that was handed in,
 * so the caller has already built the request before the dialog is shown.
 */
internal class DeleteGroupDialog(
        message: String,
        resources: Resources,
        onPositiveResult: ApiRequest
) : DialogConfig<ApiRequest>(
        title = resources.getString(R.string.delete_group),
        message = message,
        positiveText = resources.getString(R.string.delete),
        negativeText = resources.getString(R.string.cancel),
        positiveAction = { onPositiveResult }

)
