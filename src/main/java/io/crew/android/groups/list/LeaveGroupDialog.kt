/*
 * Leave-group confirmation dialog settings, with an OK/Cancel pair and the caller's message.
 */
package io.crew.android.groups.list

import android.content.res.Resources
import app.dialog.DialogConfig
import com.garlelia.android.crew.R
import io.crew.android.groups.list.GroupListEvent.ApiRequest

/**
 * Like DeleteGroupDialog, the positive action returns the prebuilt request whatever view it
 * receives.
 */
internal class LeaveGroupDialog(
        message: String,
        resources: Resources,
        onPositiveResult: ApiRequest
) : DialogConfig<ApiRequest>(
        title = resources.getString(R.string.leave_group),
        message = message,
        positiveText = resources.getString(R.string.global_OK),
        negativeText = resources.getString(R.string.cancel),
        positiveAction = { onPositiveResult }

)
