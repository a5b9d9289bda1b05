/*
 * Sealed branch for shift-request items that carry no dialog; it passes the id through to the
 * root.
 */
package io.crew.calendar.shiftrequest

sealed class ShiftRequestBaseWithoutDialog(
    calendarItemId: String
) : ShiftRequestBase(calendarItemId = calendarItemId)
