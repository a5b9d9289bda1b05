/*
 * Configures the dialog for cancelling a request to work a shift. CancelShiftRequestAction
 * supplies an UnassignUser action as its positive result.
 */
package io.crew.calendar.shiftrequest

import android.content.res.Resources
import app.dialog.DialogConfig
import app.resources.StringIds
import calendar.CalendarItemAction

/**
 * The positive lambda returns onPositiveResult as captured at construction and builds no new
 * action.
 */
class CancelRequestToWorkDialog(
    resources: Resources,
    onPositiveResult: CalendarItemAction,
) : DialogConfig<CalendarItemAction>(
    title = resources.getString(StringIds.cancel_request_quesiton),
    message = resources.getString(StringIds.cancel_your_request_to_work_this_shift),
    positiveText = resources.getString(StringIds.confirm),
    negativeText = resources.getString(StringIds.nevermind),
    positiveAction = {
        onPositiveResult
    }
)
