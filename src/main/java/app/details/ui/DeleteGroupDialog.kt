/*
 * Builds the confirmation dialog for deleting a group from resource strings, with the group name
 * inserted into the message.
 */
package app.details.ui

import android.content.res.Resources
import app.dialog.DialogConfig
import io.crew.android.details.DetailsStringIds
import io.crew.android.details.base.DetailAction

internal class DeleteGroupDialog(
    groupName: String,
    resources: Resources,
    onPositiveResult: DetailAction.ApiAction,
) : DialogConfig<DetailAction.ApiAction>(
    title = resources.getString(DetailsStringIds.details_delete_group),
    message = resources.getString(
        DetailsStringIds.details_confirm_group_delete,
        groupName
    ),
    positiveText = resources.getString(DetailsStringIds.delete),
    positiveAction = { onPositiveResult },
    negativeText = resources.getString(DetailsStringIds.cancel)
)
