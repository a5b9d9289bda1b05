/*
 * Builds the leave conversation confirmation, with the title, message and both button labels taken
 * from resource strings.
 */
package app.details.ui

import android.content.res.Resources
import app.dialog.DialogConfig
import io.crew.android.details.DetailsStringIds

internal class LeaveConversationDialog(
    resources: Resources,
    onPositiveResult: Any,
) : DialogConfig<Any>(
    title = resources.getString(DetailsStringIds.details_leave_conversation_title),
    message = resources.getString(DetailsStringIds.details_leave_conversation_message),
    positiveText = resources.getString(DetailsStringIds.details_leave_conversation_leave),
    positiveAction = { onPositiveResult },
    negativeText = resources.getString(DetailsStringIds.cancel)
)
