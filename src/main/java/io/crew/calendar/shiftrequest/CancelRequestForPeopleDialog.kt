/*
 * Configures a confirm/nevermind dialog for cancelling a request for people, returning the
 * caller's action on confirm.
 */
package io.crew.calendar.shiftrequest

import android.content.res.Resources
import app.dialog.DialogConfig
import app.resources.StringIds
import calendar.CalendarItemAction

/**
 * Title and message take no format arguments, so their text depends only on the Resources passed
 * at build time.
 */
class CancelRequestForPeopleDialog(
    resources: Resources,
    onPositiveResult: CalendarItemAction
) : DialogConfig<CalendarItemAction>(
    title = resources.getString(StringIds.cancel_request_quesiton),
    message = resources.getString(StringIds.cancel_your_request_for_people),

    positiveText = resources.getString(StringIds.confirm),
    negativeText = resources.getString(StringIds.nevermind),
    positiveAction = { onPositiveResult }
)
