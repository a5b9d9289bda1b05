/*
 * Converts between the stored RecurrenceSchedule and the Recurrence sealed class in both
 * directions, and offers helpers that edit or create Recurrence values. fromSchedule picks a
 * subtype from schedule.frequency and fills missing fields with fallback values. toSchedule
 * dispatches on the subtype and builds the result through a new RecurrenceScheduleFactory. Weekly
 * and Custom values are never mutated: the edit helpers return copies. default() gives a starting
 * value for each FrequencyOption.
 */
package app.resources3

import io.crew.android.models.calendaritems.RecurrenceSchedule
import io.crew.android.models.calendaritems.RecurrenceScheduleFrequency
import io.crew.android.models.crew.DayOfWeek
import io.crew.recurrence.CustomOptionDuration
import io.crew.recurrence.FrequencyOption
import java.util.concurrent.TimeUnit

/**
 * Transforms the recurrence schedule into recurrence prime objects.
 */
fun fromSchedule(schedule: RecurrenceSchedule): Recurrence {
    return when (schedule.frequency) {
        RecurrenceScheduleFrequency.DAILY -> {
            // Weekends count as included only when exactly seven days are listed, so five weekdays
            // or a null set gives false.
            val weekendsIncluded = schedule.daysOfWeek?.size == 7
            Recurrence.Daily(
                includesWeekends = weekendsIncluded
            )
        }
        RecurrenceScheduleFrequency.WEEKLY -> {
            // toDayMap always yields all seven keys, so a null daysOfWeek becomes seven false
            // entries rather than an empty map.
            val selectedDays = schedule.daysOfWeek.toDayMap()
            Recurrence.Weekly(selectedDays)
        }
        RecurrenceScheduleFrequency.MONTHLY_ABSOLUTE -> {
            // A null daysOfMonth becomes an empty set with multi-day off; for example, {1, 15}
            // gives multiDayEnabled true because its size 2 is greater than 1.
            Recurrence.Monthly(
                days = schedule.daysOfMonth ?: emptySet(),
                multiDayEnabled = (schedule.daysOfMonth?.size ?: 0) > 1
            )
        }
        RecurrenceScheduleFrequency.TIME_RANGE -> {
            // Missing times and duration fall back to 0, and a missing interval falls back to 3600
            // seconds, one hour.
            Recurrence.TimeRange(
                startTime = schedule.startTime ?: 0,
                startHour = schedule.startHour ?: 0,
                startMinute = schedule.startMinute ?: 0,
                endTime = schedule.endTime ?: 0,
                duration = schedule.duration ?: 0,
                interval = schedule.interval ?: TimeUnit.HOURS.toSeconds(1),
                daysOfWeek = schedule.daysOfWeek ?: setOf()
            )
        }
        RecurrenceScheduleFrequency.CUSTOM_INTERVAL -> {
            // The unit is MONTHS whenever daysOfMonth is non-null, even if daysOfWeek is also set;
            // otherwise it is WEEKS.
            val timeValue = when {
                schedule.daysOfMonth != null -> CustomOptionDuration.MONTHS
                else -> CustomOptionDuration.WEEKS
            }
            // Both day sets are filled regardless of the chosen unit, defaulting to Sunday and day
            // 1.
            Recurrence.Custom(
                value = schedule.interval?.toInt() ?: 0,
                timeValue = timeValue,
                dayOfWeek = schedule.daysOfWeek ?: setOf(DayOfWeek.SUNDAY),
                dayOfMonth = schedule.daysOfMonth ?: setOf(1),
                weekInterval = schedule.weekInterval ?: 0,
                monthInterval = schedule.monthInterval ?: 0
            )
        }
        else -> Recurrence.NoRepeats
    }
}

/**
 * Transforms the recurrence prime object into recurrence schedule.
 */
fun toSchedule(
    recurrence: Recurrence
): RecurrenceSchedule = RecurrenceScheduleFactory().run {
    // The when is exhaustive over the sealed class, so adding a subtype needs a branch here.
    when (recurrence) {
        is Recurrence.NoRepeats -> {
            noRepeats()
        }
        is Recurrence.Daily -> {
            daily(recurrence.includesWeekends)
        }
        is Recurrence.Weekly -> {
            weekly(recurrence.selectedDays)
        }
        is Recurrence.Monthly -> {
            // Only the day set reaches the factory; multiDayEnabled is not passed on.
            monthly(recurrence.days)
        }
        is Recurrence.TimeRange -> {
            timeRange(
                startTime = recurrence.startTime,
                startHour = recurrence.startHour,
                startMinute = recurrence.startMinute,
                endTime = recurrence.endTime,
                duration = recurrence.duration,
                interval = recurrence.interval,
                daysOfWeek = recurrence.daysOfWeek
            )
        }
        is Recurrence.Custom -> {
            when (recurrence.timeValue) {
                CustomOptionDuration.WEEKS -> {
                    // The interval sent is value plus one, so a value of 1 gives a weekInterval of
                    // 2.
                    val weekInterval = recurrence.run { value + 1 }
                    // Only the first day of the set is used; a null or empty set passes a null
                    // day.
                    val dayOfWeek = recurrence.dayOfWeek?.firstOrNull()
                    customWeekly(
                        weekInterval = weekInterval,
                        day = dayOfWeek
                    )
                }
                CustomOptionDuration.MONTHS -> {
                    // As with weeks, a value of 0 gives a monthInterval of 1.
                    val monthInterval = recurrence.run { value + 1 }
                    val dayOfMonth = recurrence.dayOfMonth?.firstOrNull()
                    customMonthly(
                        monthInterval = monthInterval,
                        day = dayOfMonth
                    )
                }
            }
        }
    }
}

/**
 * Checks if day is present in map.
 *
 * @param day the [DayOfWeek] object to be checked.
 */
fun Recurrence.Weekly.isWeeklyDaySelected(day: DayOfWeek): Boolean {
    // Days missing from the map, as in the empty default Weekly, read as not selected.
    return selectedDays[day] ?: false
}

/**
 * Sets a given day to custom object. This is used for custom weeks where we can only have one
 * day selected.
 *
 * @param day the [DayOfWeek] object instance.
 */
fun Recurrence.Custom.withCustomDay(day: DayOfWeek): Recurrence.Custom {
    // The whole set is replaced, so the result always holds exactly one day.
    return copy(dayOfWeek = setOf(day))
}

/**
 * Adds or removes day of the week from weekly object.
 *
 * @param day the [DayOfWeek] object instance.
 * @param selected if the day needs to be added or removed.
 */
fun Recurrence.Weekly.setWeeklyDay(day: DayOfWeek, selected: Boolean): Recurrence.Weekly {
    // Copying to a new mutable map leaves the receiver's map untouched, and the returned Weekly
    // holds the new map.
    val map = selectedDays.toMutableMap()
    map[day] = selected
    return copy(selectedDays = map)
}

/**
 * Maps every day of the week to whether it is contained in this set.
 */
private fun Set<DayOfWeek>?.toDayMap(): Map<DayOfWeek, Boolean> {
    // mutableMapOf keeps insertion order, so entries iterate Sunday through Saturday.
    val map = mutableMapOf<DayOfWeek, Boolean>()
    map[DayOfWeek.SUNDAY] = this?.contains(DayOfWeek.SUNDAY) == true
    map[DayOfWeek.MONDAY] = this?.contains(DayOfWeek.MONDAY) == true
    map[DayOfWeek.TUESDAY] = this?.contains(DayOfWeek.TUESDAY) == true
    map[DayOfWeek.WEDNESDAY] = this?.contains(DayOfWeek.WEDNESDAY) == true
    map[DayOfWeek.THURSDAY] = this?.contains(DayOfWeek.THURSDAY) == true
    map[DayOfWeek.FRIDAY] = this?.contains(DayOfWeek.FRIDAY) == true
    map[DayOfWeek.SATURDAY] = this?.contains(DayOfWeek.SATURDAY) == true
    return map
}

/**
 * Creates a complete [Recurrence] instance based on the default selection state.
 */
fun FrequencyOption.default(): Recurrence {
    return when (this) {
        FrequencyOption.NO_REPEATS -> Recurrence.NoRepeats
        FrequencyOption.DAILY -> Recurrence.Daily(includesWeekends = false)
        // Unlike fromSchedule, this Weekly starts with an empty map rather than seven false
        // entries.
        FrequencyOption.WEEKLY -> Recurrence.Weekly()
        FrequencyOption.MONTHLY -> Recurrence.Monthly(days = emptySet(), multiDayEnabled = false)
        // These values match the fallbacks fromSchedule uses for a time range with no fields set.
        FrequencyOption.TIME_RANGE -> Recurrence.TimeRange(
            startTime = 0,
            startHour = 0,
            startMinute = 0,
            endTime = 0,
            duration = 0,
            interval = TimeUnit.HOURS.toSeconds(1),
            daysOfWeek = setOf()
        )
        // These values match the Custom fallbacks in fromSchedule, with WEEKS as the unit.
        FrequencyOption.CUSTOM -> Recurrence.Custom(
            value = 0,
            timeValue = CustomOptionDuration.WEEKS,
            dayOfWeek = setOf(DayOfWeek.SUNDAY),
            dayOfMonth = setOf(1),
            monthInterval = 0,
            weekInterval = 0
        )
    }
}
