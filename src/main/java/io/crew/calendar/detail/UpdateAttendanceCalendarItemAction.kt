/*
 * Hands the label text and calendar item id to ActionItem, adding data-class equality.
 */
package io.crew.calendar.detail

data class UpdateAttendanceCalendarItemAction constructor(
        override val text: String, override val calendarItemId: String
) : ActionItem(text, calendarItemId)
