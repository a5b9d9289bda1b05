/*
 * Single-button informational dialog about a conflicting shift; its OK action returns Unit, so
 * confirming carries no result.
 */
package io.crew.calendar.detail

import android.content.res.Resources
import app.dialog.DialogConfig
import app.resources.StringIds

class ConflictingShiftDialogConfig(resources: Resources) :
    DialogConfig<Unit>(
        title = resources.getString(StringIds.conflicting_shift_title),
        message = resources.getString(StringIds.conflicting_shift_message),
        positiveText = resources.getString(StringIds.ok),
        positiveAction = {}
    )
