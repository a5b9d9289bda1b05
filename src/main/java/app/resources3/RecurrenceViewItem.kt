/*
 * Defines the rows of the recurrence editor list as a sealed hierarchy, in which each subclass
 * passes one fixed RecurrenceViewItemType to the base. The base implements Orderable from that
 * type alone. Rows sort by the type's ordinal and count as the same item when their types match,
 * while data class equality decides whether their contents changed. Values computed in class
 * bodies, such as selectedOptionIndex and dayOfWeekLabelRes, are left out of that equality and are
 * derived from constructor fields.
 */
package app.resources3

import com.garlelia.android.crew.R
import app.addons.Orderable
import io.crew.android.models.crew.DayOfWeek
import io.crew.recurrence.CustomOptionDuration
import io.crew.recurrence.FrequencyOption
import io.crew.recurrence.RecurrenceViewItemType
import org.joda.time.DateTimeZone

sealed class RecurrenceViewItem(val viewItemType: RecurrenceViewItemType) : Orderable<RecurrenceViewItem> {
  /**
   * Sorting follows the declaration order of RecurrenceViewItemType, so reordering that enum
   * reorders the rows.
   */
  override fun compareTo(other: RecurrenceViewItem) = viewItemType.ordinal.compareTo(other.viewItemType.ordinal)
  /**
   * Each subclass has one fixed type, so two FrequencyHeader rows with different titles count as
   * the same item with different contents.
   */
  override fun isSameItem(another: RecurrenceViewItem) = viewItemType == another.viewItemType
  override fun hasSameContents(another: RecurrenceViewItem) = this == another

  data class FrequencyHeader(
    val optionTitle: String
  ) : RecurrenceViewItem(RecurrenceViewItemType.FREQUENCY_HEADER)

  data class FrequencyOptions(
    val selectedOption: FrequencyOption,
    val showTimeRange: Boolean
  ) : RecurrenceViewItem(RecurrenceViewItemType.FREQUENCY_OPTIONS) {

    /**
     * Declared in the class body, so data class equals and copy ignore it and it is derived again
     * from selectedOption: its position among the FrequencyOption values.
     */
    val selectedOptionIndex = selectedOption.ordinal
  }

  data class DailyOptions(
    val includeWeekends: Boolean
  ) : RecurrenceViewItem(RecurrenceViewItemType.DAILY_OPTIONS)

  data class WeeklyOptions(
    val selectedDays: Map<DayOfWeek, Boolean> = emptyMap()
  ) : RecurrenceViewItem(RecurrenceViewItemType.WEEKLY_OPTIONS)

  data class MonthlyOptions(
    val days: Set<Int>,
    val showMonthlyMultiSelectOption: Boolean,
    val multiDayEnabled: Boolean
  ) : RecurrenceViewItem(RecurrenceViewItemType.MONTHLY_OPTIONS)

  /**
   * Both time zones have the same type, so positional construction could swap them without a
   * compile error; buildRecurrenceItems passes them by name.
   */
  data class TimeRangeOptions(
    val startTime: Long,
    val startHour: Int,
    val startMinute: Int,
    val endTime: Long,
    val duration: Long,
    val interval: Long,
    val daysOfWeek: Set<DayOfWeek>,
    val deviceDateTimeZone: DateTimeZone,
    val orgOrItemTimeZone: DateTimeZone
  ) : RecurrenceViewItem(RecurrenceViewItemType.TIME_RANGE_OPTIONS)

  data class CustomOptions(
    val value: Int,
    val timeValue: CustomOptionDuration,
    val dayOfWeek: DayOfWeek?,
    val dayOfMonth: Int?,
    val weekInterval: Int?,
    val monthInterval: Int?
  ) : RecurrenceViewItem(RecurrenceViewItemType.CUSTOM_OPTIONS) {

    // -1 when no day of week is set
    val dayOfWeekLabelRes = when (dayOfWeek) {
      // The results are R.id view identifiers, one for each day.
      DayOfWeek.SUNDAY -> R.id.custom_weekly_sunday
      DayOfWeek.MONDAY -> R.id.custom_weekly_monday
      DayOfWeek.TUESDAY -> R.id.custom_weekly_tuesday
      DayOfWeek.WEDNESDAY -> R.id.custom_weekly_wednesday
      DayOfWeek.THURSDAY -> R.id.custom_weekly_thursday
      DayOfWeek.FRIDAY -> R.id.custom_weekly_friday
      DayOfWeek.SATURDAY -> R.id.custom_weekly_saturday
      else -> -1
    }
  }
}
