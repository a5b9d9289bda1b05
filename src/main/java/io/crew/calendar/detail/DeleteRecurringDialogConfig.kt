/*
 * Delete prompt for a recurring shift with two choices: the positive "delete all" button returns
 * onPositiveResult, and the neutral "delete this one" button returns onNegativeResult; both
 * actions are passed in prebuilt and returned unchanged.
 */
package io.crew.calendar.detail

import android.content.res.Resources
import calendar.CalendarItemAction
import app.dialog.DialogConfig
import app.resources.StringIds

class DeleteRecurringDialogConfig(
    resources: Resources,
    onPositiveResult: CalendarItemAction,
    onNegativeResult: CalendarItemAction
) : DialogConfig<CalendarItemAction>(
    title = resources.getString(StringIds.delete),
    message = resources.getString(StringIds.delete_recurring_shift_message),
    positiveText = resources.getString(StringIds.delete_recurring_shift_button_delete_all),
    neutralText = resources.getString(StringIds.delete_recurring_shift_button_delete_this_one),
    positiveAction = { onPositiveResult },
    neutralAction = { onNegativeResult }
)
