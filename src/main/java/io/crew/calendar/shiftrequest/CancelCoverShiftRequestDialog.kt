/*
 * Configures the confirmation dialog for withdrawing a cover request to work a shift.
 * CancelCoverShiftAction pairs it with a DeclineUser action.
 */
package io.crew.calendar.shiftrequest

import android.content.res.Resources
import app.dialog.DialogConfig
import app.resources.StringIds
import calendar.CalendarItemAction

/**
 * Strings are resolved once, when the dialog is built. Confirming returns the given action
 * unchanged.
 */
class CancelCoverShiftRequestDialog(
    resources: Resources,
    onPositiveResult: CalendarItemAction
) : DialogConfig<CalendarItemAction>(
    title = resources.getString(StringIds.cancel_cover_request),
    message = resources.getString(StringIds.cancel_cover_request_to_work_this_shift),

    positiveText = resources.getString(StringIds.confirm),
    negativeText = resources.getString(StringIds.nevermind),
    positiveAction = { onPositiveResult }
)
