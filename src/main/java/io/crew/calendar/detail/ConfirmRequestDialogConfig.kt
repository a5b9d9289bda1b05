/*
 * Confirmation dialog with confirm and nevermind buttons; its strings are resolved from Resources
 * at construction, and positiveAction returns the CalendarItemAction passed in rather than running
 * it.
 */
package io.crew.calendar.detail

import android.content.res.Resources
import calendar.CalendarItemAction
import app.dialog.DialogConfig
import app.resources.StringIds

class ConfirmRequestDialogConfig(
    resources: Resources,
    onPositiveResult: CalendarItemAction
) : DialogConfig<CalendarItemAction>(
    title = resources.getString(StringIds.request_more_people),
    message = resources.getString(StringIds.coworkers_will_be_able_to_request),
    positiveText = resources.getString(StringIds.confirm),
    neutralText = resources.getString(StringIds.nevermind),
    positiveAction = { onPositiveResult }
)
