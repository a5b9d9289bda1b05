/*
 * Configures the confirmation dialog for cancelling a request to cover a named member. Its title,
 * message and button texts are read from the given Resources when the object is built.
 */
package io.crew.calendar.shiftrequest

import android.content.res.Resources
import app.dialog.DialogConfig
import app.resources.StringIds
import calendar.CalendarItemAction

/**
 * existingMemberName fills the message placeholder. The positive lambda hands back the action
 * fixed at construction, so each confirm yields that same instance.
 */
class CancelCoverRequestDialog(
    private val existingMemberName: String,
    resources: Resources,
    onPositiveResult: CalendarItemAction
) : DialogConfig<CalendarItemAction>(
    title = resources.getString(StringIds.cancel_request),
    message = resources.getString(StringIds.cancel_your_request_to_cover_x, existingMemberName),

    positiveText = resources.getString(StringIds.confirm),
    negativeText = resources.getString(StringIds.nevermind),
    positiveAction = { onPositiveResult }
)
