/*
 * Immutable snapshot for the today view: the listed days, the selected day, and which kinds of
 * entry exist.
 */
package io.crew.calendar.today

import org.joda.time.DateTime

data class TodayViewItem(
    val days: List<Day>,
    val selectedDay: DateTime,
    val hasTimeOffs: Boolean,
    val hasShiftCovers: Boolean,
    val hasMeetings: Boolean,
    val hasShifts: Boolean,
    val hasPhotoSchedules: Boolean
)
