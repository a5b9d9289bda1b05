/*
 * One column of the week strip: its date, weekday header, day-number text and items.
 */
package io.crew.calendar.today

import io.crew.home.calendar.CalendarViewItem2
import org.joda.time.DateTime

data class Day(
    val dateTime: DateTime,
    val header: String,
    val text: String,
    val calendarViewItems: List<CalendarViewItem2>
)
