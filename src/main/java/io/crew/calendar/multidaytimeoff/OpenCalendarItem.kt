/*
 * Holds the organization and calendar item ids posted by openCalendarItem.
 */
package io.crew.calendar.multidaytimeoff

data class OpenCalendarItem(
    val organizationId: String,
    val calendarItemId: String
)
