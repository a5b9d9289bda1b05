/*
 * Configures the dialog for requesting to cover a member. The title names that member, and the
 * caller's message is the body as given.
 */
package io.crew.calendar.shiftrequest

import android.content.res.Resources
import app.dialog.DialogConfig
import app.resources.StringIds
import calendar.CalendarItemAction

/**
 * Confirming returns whatever action was passed in, built once by the caller.
 */
class RequestToCoverDialog(
    resources: Resources,
    onPositiveResult: CalendarItemAction,
    existingMemberName: String,
    message: String
) : DialogConfig<CalendarItemAction>(
    title = resources.getString(StringIds.request_to_cover_x, existingMemberName),
    message = message,

    positiveText = resources.getString(StringIds.confirm),
    negativeText = resources.getString(StringIds.nevermind),
    positiveAction = { onPositiveResult }
)
