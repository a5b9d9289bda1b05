/*
 * Events the coverage view model posts on its actions stream: a chosen shift date, a close
 * request, or opening a calendar item.
 */
package io.crew.calendar.coverage

sealed class CoverageEvent {
    /**
     * type is a fixed tag set by each subclass; AssignedShiftDateEvent supplies "assigned_shift".
     */
    sealed class ShiftDateEvent(val type: String, val organizationId: String, val millis: Long): CoverageEvent() {
        class AssignedShiftDateEvent(organizationId: String, millis: Long): ShiftDateEvent("assigned_shift", organizationId, millis)
    }
    object Close
    class OpenCalendarItem(val organizationId: String, val calendarItemId: String): CoverageEvent()
}
