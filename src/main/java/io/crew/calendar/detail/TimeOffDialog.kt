/*
 * Builds the approve-or-deny prompt for a time off request, mapping each decision button to its
 * own action.
 */
package io.crew.calendar.detail

import android.content.res.Resources
import app.dialog.DialogConfig
import com.garlelia.android.crew.R
import calendar.CalendarItemAction

/**
 * Approve returns onPositiveResult and deny returns onNegativeResult, while the neutral cancel
 * button is given no action at all.
 */
class TimeOffDialog(
    resources: Resources,
    onPositiveResult: CalendarItemAction,
    onNegativeResult: CalendarItemAction
) : DialogConfig<CalendarItemAction>(
    title = resources.getString(R.string.approve_time_off),
    message = resources.getString(R.string.do_you_want_to_approve_or_deny_this_time_off_request),
    positiveText = resources.getString(R.string.approve),
    positiveAction = { onPositiveResult },
    negativeText = resources.getString(R.string.deny),
    neutralText = resources.getString(R.string.cancel),
    negativeAction = { onNegativeResult }
)
