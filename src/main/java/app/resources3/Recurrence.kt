package app.resources3

import io.crew.android.models.crew.DayOfWeek
import io.crew.recurrence.CustomOptionDuration
import io.crew.recurrence.FrequencyOption

/**
 * Transforms the state of the recurrence into objects that are more conducive to Android except
 * in the [TimeRange] frequency option (where we use more primitive objects).
 */
sealed class Recurrence(val frequency: FrequencyOption) {
    /**
     * Used when the schedule has no recognised frequency.
     */
    object NoRepeats : Recurrence(FrequencyOption.NO_REPEATS)

    /**
     * Based on [RecurrenceScheduleFrequency.DAILY]
     */
    data class Daily(
        val includesWeekends: Boolean
    ) : Recurrence(FrequencyOption.DAILY)

    /**
     * Based on [RecurrenceScheduleFrequency.WEEKLY]
     */
    data class Weekly(
        val selectedDays: Map<DayOfWeek, Boolean> = mapOf()
    ) : Recurrence(FrequencyOption.WEEKLY)

    /**
     * Based on [RecurrenceScheduleFrequency.MONTHLY_ABSOLUTE]
     */
    data class Monthly(
        val days: Set<Int>,
        val multiDayEnabled: Boolean
    ) : Recurrence(FrequencyOption.MONTHLY)

    /**
     * Based on [RecurrenceScheduleFrequency.TIME_RANGE]
     */
    data class TimeRange(
        val startTime: Long,
        val startHour: Int,
        val startMinute: Int,
        val endTime: Long,
        val duration: Long,
        val interval: Long,
        val daysOfWeek: Set<DayOfWeek>
    ) : Recurrence(FrequencyOption.TIME_RANGE)

    /**
     * Based on [RecurrenceScheduleFrequency.CUSTOM_INTERVAL]
     */
    data class Custom(
        val value: Int,
        val timeValue: CustomOptionDuration,
        val dayOfWeek: Set<DayOfWeek>?,
        val dayOfMonth: Set<Int>?,
        val weekInterval: Int?,
        val monthInterval: Int?
    ) : Recurrence(FrequencyOption.CUSTOM)
}
