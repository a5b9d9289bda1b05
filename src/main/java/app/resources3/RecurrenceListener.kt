package app.resources3

import com.garlelia.android.crew.ui.common.pickitems.TimePickItem
import io.crew.android.models.crew.DayOfWeek
import io.crew.recurrence.CustomOptionDuration
import io.crew.recurrence.FrequencyOption
import org.joda.time.DateTimeZone

/**
 * What the rows of RecurrenceAdapter report; RecurrenceFragment passes each to its view model or
 * opens the matching picker.
 */
interface RecurrenceListener {
  /** The frequency header row was tapped: shows or hides the frequency choices. */
  fun onFrequencyHeaderClicked()

  fun onFrequencyOptionSelected(frequency: FrequencyOption)

  /** The daily row's include-weekends switch was tapped. */
  fun onIncludeWeekendsClicked()

  /** A weekday was tapped, in the weekly row or in the custom weekly choices. */
  fun onDayOfWeekSelected(dayOfTheWeek: DayOfWeek)

  /** A day of the month (1 to 31) was picked, in the monthly row or in the custom monthly spinner. */
  fun onDayOfMonthSelected(day: Int)

  /** The monthly row's multiple-days switch was tapped. */
  fun onSelectMultipleDaysClicked()

  fun onStartTimeChanged(startTime: TimePickItem, timeZone: DateTimeZone)

  fun onEndTimeChanged(endTime: TimePickItem, timeZone: DateTimeZone)

  fun onRepeatClicked()

  fun onDaysOfWeekChanged(value: Array<DayOfWeek>)

  /** The custom row's interval spinner position and unit. */
  fun onCustomOptionDurationChanged(num: Int, unit: CustomOptionDuration)
}
