/*
 * Pairs a calendar item with the organization's time zone as one value.
 */
package io.crew.calendar.detail

import app.calendar.CalendarItem
import org.joda.time.DateTimeZone

data class CalendarItemWithMetadata(
        val calendarItem: CalendarItem,
        val orgTimeZone: DateTimeZone
)
