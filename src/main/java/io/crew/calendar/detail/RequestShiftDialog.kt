/*
 * Builds the confirmation for requesting to work a shift, returning the given action on confirm.
 */
package io.crew.calendar.detail

import android.content.res.Resources
import app.dialog.DialogConfig
import com.garlelia.android.crew.R
import calendar.CalendarItemAction

/**
 * Unlike the other dialogs here, the message text comes from the caller rather than from a string
 * resource.
 */
class RequestShiftDialog(
    resources: Resources,
    onPositiveResult: CalendarItemAction,
    message: String
) : DialogConfig<CalendarItemAction>(
    title = resources.getString(R.string.request_to_work_shift),
    message = message,
    positiveText = resources.getString(R.string.confirm),
    positiveAction = { onPositiveResult },
    negativeText = resources.getString(R.string.nevermind)
)
