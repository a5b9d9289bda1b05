package app.resources3

import app.calendar.emptyRecurrenceSchedule
import io.crew.android.models.calendaritems.RecurrenceSchedule
import io.crew.android.models.calendaritems.RecurrenceScheduleFrequency
import io.crew.android.models.crew.DayOfWeek

/**
 * Builds the RecurrenceSchedule that toSchedule hands back for each kind of Recurrence. Every
 * schedule starts from emptyRecurrenceSchedule(), so fields a frequency does not use stay null, and
 * fromSchedule reads each one back into the same Recurrence.
 */
class RecurrenceScheduleFactory {

  fun noRepeats(): RecurrenceSchedule = emptyRecurrenceSchedule().apply {
    frequency = RecurrenceScheduleFrequency.DOES_NOT_REPEAT
  }

  /**
   * All seven days with weekends, Monday to Friday without; fromSchedule counts seven days as
   * weekends included.
   */
  fun daily(includesWeekends: Boolean): RecurrenceSchedule = emptyRecurrenceSchedule().apply {
    frequency = RecurrenceScheduleFrequency.DAILY
    daysOfWeek = if (includesWeekends) DayOfWeek.values().toSet() else WEEKDAYS
  }

  /**
   * Only the days mapped to true are kept.
   */
  fun weekly(selectedDays: Map<DayOfWeek, Boolean>): RecurrenceSchedule = emptyRecurrenceSchedule().apply {
    frequency = RecurrenceScheduleFrequency.WEEKLY
    daysOfWeek = selectedDays.filterValues { it }.keys
  }

  fun monthly(days: Set<Int>): RecurrenceSchedule = emptyRecurrenceSchedule().apply {
    frequency = RecurrenceScheduleFrequency.MONTHLY_ABSOLUTE
    daysOfMonth = days
  }

  fun timeRange(
    startTime: Long,
    startHour: Int,
    startMinute: Int,
    endTime: Long,
    duration: Long,
    interval: Long,
    daysOfWeek: Set<DayOfWeek>
  ): RecurrenceSchedule = emptyRecurrenceSchedule().apply {
    frequency = RecurrenceScheduleFrequency.TIME_RANGE
    this.startTime = startTime
    this.startHour = startHour
    this.startMinute = startMinute
    this.endTime = endTime
    this.duration = duration
    this.interval = interval
    this.daysOfWeek = daysOfWeek
  }

  /**
   * Every weekInterval weeks on one day. interval keeps the spinner position (weekInterval - 1),
   * which fromSchedule reads back as the custom value; daysOfMonth stays null, which marks weeks.
   */
  fun customWeekly(weekInterval: Int, day: DayOfWeek?): RecurrenceSchedule = emptyRecurrenceSchedule().apply {
    frequency = RecurrenceScheduleFrequency.CUSTOM_INTERVAL
    this.weekInterval = weekInterval
    interval = (weekInterval - 1).toLong()
    daysOfWeek = day?.let { setOf(it) }
  }

  /**
   * Every monthInterval months on one day of the month. As for weeks, interval keeps the spinner
   * position; a present daysOfMonth marks months.
   */
  fun customMonthly(monthInterval: Int, day: Int?): RecurrenceSchedule = emptyRecurrenceSchedule().apply {
    frequency = RecurrenceScheduleFrequency.CUSTOM_INTERVAL
    this.monthInterval = monthInterval
    interval = (monthInterval - 1).toLong()
    daysOfMonth = day?.let { setOf(it) } ?: emptySet()
  }

  private companion object {
    val WEEKDAYS = setOf(
      DayOfWeek.MONDAY,
      DayOfWeek.TUESDAY,
      DayOfWeek.WEDNESDAY,
      DayOfWeek.THURSDAY,
      DayOfWeek.FRIDAY
    )
  }
}
