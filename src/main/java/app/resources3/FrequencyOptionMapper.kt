package app.resources3

import com.garlelia.android.crew.R
import io.crew.recurrence.FrequencyOption

/**
 * Maps the radio buttons of view_item_recurrence_frequency_options to their FrequencyOption and
 * back. Each option has exactly one button.
 */
object FrequencyOptionMapper {

  /**
   * The option of the checked radio button id, or null when the id is not one of the frequency
   * buttons (a cleared group reports -1).
   */
  @JvmStatic
  fun fromIndex(id: Int): FrequencyOption? = when (id) {
    R.id.recurrence_frequency_no_repeats -> FrequencyOption.NO_REPEATS
    R.id.recurrence_frequency_daily -> FrequencyOption.DAILY
    R.id.recurrence_frequency_weekly -> FrequencyOption.WEEKLY
    R.id.recurrence_frequency_monthly -> FrequencyOption.MONTHLY
    R.id.recurrence_frequency_time_range -> FrequencyOption.TIME_RANGE
    R.id.recurrence_frequency_custom -> FrequencyOption.CUSTOM
    else -> null
  }

  @JvmStatic
  fun toId(option: FrequencyOption): Int = when (option) {
    FrequencyOption.NO_REPEATS -> R.id.recurrence_frequency_no_repeats
    FrequencyOption.DAILY -> R.id.recurrence_frequency_daily
    FrequencyOption.WEEKLY -> R.id.recurrence_frequency_weekly
    FrequencyOption.MONTHLY -> R.id.recurrence_frequency_monthly
    FrequencyOption.TIME_RANGE -> R.id.recurrence_frequency_time_range
    FrequencyOption.CUSTOM -> R.id.recurrence_frequency_custom
  }
}
