/*
 * Builds copies and placeholder instances of RecurrenceSchedule and decides from its frequency
 * whether a schedule repeats.
 */
package app.calendar

import io.crew.android.models.calendaritems.RecurrenceSchedule
import io.crew.android.models.calendaritems.RecurrenceScheduleFrequency

/**
 * memberships is copied into a new list. entityMetadata and every other reference are shared with
 * the original, so changing them affects both schedules.
 */
fun RecurrenceSchedule.copy(): RecurrenceSchedule = RecurrenceSchedule(
  recurrenceId = id,
  createdAt = createdAt,
  updatedAt = updatedAt,
  organizationId = organizationId,
  startDate = startDate,
  startMinute = startMinute,
  startHour = startHour,
  duration = duration,
  interval = interval,
  weekInterval = weekInterval,
  daysOfWeek = daysOfWeek,
  daysOfMonth = daysOfMonth,
  relativeDaysOfMonth = relativeDaysOfMonth,
  timeZoneName = timeZoneName,
  status = status,
  frequency = frequency,
  recurrenceSummaryText = recurrenceSummaryText,
  memberships = memberships?.toList(),
  dateType = dateType,
  entityMetadata = entityMetadata
)

/**
 * A null frequency counts as not repeating, as do HIDDEN, UNKNOWN and DOES_NOT_REPEAT; any other
 * frequency counts as repeating, including any enum value added later.
 */
fun RecurrenceSchedule.isRepeating(): Boolean {
  return frequency != null &&
          frequency != RecurrenceScheduleFrequency.HIDDEN &&
          frequency != RecurrenceScheduleFrequency.UNKNOWN &&
          frequency != RecurrenceScheduleFrequency.DOES_NOT_REPEAT
}

/**
 * Marked by the id EMPTY with both timestamps at zero; all other fields keep the constructor's
 * defaults.
 */
fun emptyRecurrenceSchedule(): RecurrenceSchedule = RecurrenceSchedule(
  recurrenceId = "EMPTY",
  createdAt = 0L,
  updatedAt = 0L
)
