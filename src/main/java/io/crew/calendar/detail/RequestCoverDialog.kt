/*
 * Builds the confirmation shown before asking coworkers to cover a shift, returning the given
 * action when confirmed.
 */
package io.crew.calendar.detail

import android.content.res.Resources
import app.dialog.DialogConfig
import com.garlelia.android.crew.R
import calendar.CalendarItemAction

/**
 * The nevermind button is given no action, so only confirming yields onPositiveResult.
 */
class RequestCoverDialog(
    resources: Resources,
    onPositiveResult: CalendarItemAction
) : DialogConfig<CalendarItemAction>(
    title = resources.getString(R.string.request_cover),
    message = resources.getString(R.string.coworkers_will_be_able_to_request_to_cover_you),
    positiveText = resources.getString(R.string.confirm),
    positiveAction = { onPositiveResult },
    negativeText = resources.getString(R.string.nevermind)
)
