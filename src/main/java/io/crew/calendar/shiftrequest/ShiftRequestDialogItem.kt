/*
 * Sealed branch for items that confirm through a dialog whose positive result is a
 * CalendarItemAction. The cancel, cover and message actions extend it.
 */
package io.crew.calendar.shiftrequest

import app.dialog.DialogConfig
import calendar.CalendarItemAction

sealed class ShiftRequestDialogItem(
    calendarItemId: String,
    val dialog: DialogConfig<CalendarItemAction>
) : ShiftRequestBase(
    calendarItemId = calendarItemId
)
