/*
 * Turns RecurrenceParams into the rows of a recurrence editor list. The first row is always a
 * header with the localized name of the current frequency. An optional frequency picker comes
 * second. Last comes at most one input row, whose type matches the concrete Recurrence subtype.
 * The list therefore holds one to three items, always in that order.
 */
package app.resources3

import android.content.res.Resources
import app.resources3.RecurrenceViewItem.CustomOptions
import app.resources3.RecurrenceViewItem.DailyOptions
import app.resources3.RecurrenceViewItem.FrequencyHeader
import app.resources3.RecurrenceViewItem.FrequencyOptions
import app.resources3.RecurrenceViewItem.MonthlyOptions
import app.resources3.RecurrenceViewItem.TimeRangeOptions
import app.resources3.RecurrenceViewItem.WeeklyOptions
import io.crew.android.models.crew.DayOfWeek
import io.crew.recurrence.FrequencyOption

/**
 * The when is an expression over an enum with no else branch, so it must cover every
 * FrequencyOption; a new option fails to compile until it gets a label here.
 */
private fun FrequencyOption.frequencyLabel(resources: Resources): String = when (this) {
  FrequencyOption.NO_REPEATS -> resources.getString(StringResources.recurrence_frequency_option_no_repeats)
  FrequencyOption.DAILY -> resources.getString(StringResources.recurrence_frequency_option_daily)
  FrequencyOption.WEEKLY -> resources.getString(StringResources.recurrence_frequency_option_weekly)
  FrequencyOption.MONTHLY -> resources.getString(StringResources.recurrence_frequency_option_monthly)
  FrequencyOption.TIME_RANGE -> resources.getString(StringResources.recurrence_frequency_option_time_range)
  FrequencyOption.CUSTOM -> resources.getString(StringResources.recurrence_frequency_option_custom)
}

/**
 * Builds a new list from the receiver's recurrence and flags. For example, a Weekly recurrence
 * with isFrequencyOptionVisible false yields [FrequencyHeader(weekly label),
 * WeeklyOptions(selectedDays)]. The result is a new MutableList that callers can change.
 */
fun RecurrenceParams.buildRecurrenceItems(
  resources: Resources
) = mutableListOf<RecurrenceViewItem>().apply {

  // Frequency header
  add(FrequencyHeader(recurrence.frequency.frequencyLabel(resources)))

  // Frequency options
  if (isFrequencyOptionVisible) {
    // The picker row takes the current frequency as its selected option, and showTimeRange is
    // passed through unchanged.
    add(
      FrequencyOptions(
        selectedOption = recurrence.frequency,
        showTimeRange = showTimeRange
      )
    )
  }

  // Option inputs
  when (recurrence) {
    // NoRepeats gives null, so also(::add) adds no input row. For Custom, a null or empty day of
    // week becomes SUNDAY, so dayOfWeekLabelRes is never -1 for these items, and a null day of month
    // becomes 0. A non-null but empty day-of-month collection makes first() throw.
    Recurrence.NoRepeats -> null
    is Recurrence.Daily -> DailyOptions(
      includeWeekends = recurrence.includesWeekends
    )
    is Recurrence.Weekly -> WeeklyOptions(
      selectedDays = recurrence.selectedDays
    )
    is Recurrence.Monthly -> MonthlyOptions(
      days = recurrence.days,
      showMonthlyMultiSelectOption = showMonthlyMultiSelectOption,
      multiDayEnabled = recurrence.multiDayEnabled
    )
    is Recurrence.TimeRange -> TimeRangeOptions(
      startTime = recurrence.startTime,
      startHour = recurrence.startHour,
      startMinute = recurrence.startMinute,
      endTime = recurrence.endTime,
      duration = recurrence.duration,
      interval = recurrence.interval,
      daysOfWeek = recurrence.daysOfWeek,
      orgOrItemTimeZone = orgOrItemTimeZone,
      deviceDateTimeZone = deviceTimeZone
    )
    is Recurrence.Custom -> CustomOptions(
      value = recurrence.value,
      timeValue = recurrence.timeValue,
      dayOfWeek = recurrence.dayOfWeek?.firstOrNull() ?: DayOfWeek.SUNDAY,
      dayOfMonth = recurrence.dayOfMonth?.first() ?: 0,
      weekInterval = recurrence.value,
      monthInterval = recurrence.value
    )
  }?.also(::add)
}
