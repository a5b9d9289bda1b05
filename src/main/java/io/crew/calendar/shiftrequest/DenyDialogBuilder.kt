/*
 * Configures a confirmation dialog for denying a cover request, with the existing member's name
 * filled into the message. The positive action lambda returns the action the caller built
 * beforehand, unchanged on every confirm.
 */
package io.crew.calendar.shiftrequest

import android.content.res.Resources
import app.dialog.DialogConfig
import com.garlelia.android.crew.R
import calendar.CalendarItemAction

class DenyDialogBuilder(
    private val existingMemberName: String,
    resources: Resources,
    onPositiveResult: CalendarItemAction
) : DialogConfig<CalendarItemAction>(
    title = resources.getString(R.string.deny_request),
    message = resources.getString(
        R.string.deny_x_request_for_cover,
        existingMemberName
    ),
    positiveText = resources.getString(R.string.confirm),
    negativeText = resources.getString(R.string.nevermind),
    positiveAction = { onPositiveResult }
)
