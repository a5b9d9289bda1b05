/*
 * Root of the shift-request item hierarchy, carrying only the calendar item id.
 */
package io.crew.calendar.shiftrequest

sealed class ShiftRequestBase(
    val calendarItemId: String
)
