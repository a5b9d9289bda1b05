package app.resources3

import org.joda.time.DateTimeZone

/**
 * Parameters needed to display the recurrence section.
 *
 * @property recurrence the current state of the recurrence.
 * @property isFrequencyOptionVisible controls the visibility of the [FrequencyOption] bind view.
 * @property deviceTimeZone the device time zone necessary to calculate time offsets.
 * @property orgOrItemTimeZone the org or item time zone necessary to calculate time offsets.
 * @property showTimeRange controls the visibility of the time fields for [FrequencyOption.TIME_RANGE].
 * @property showMonthlyMultiSelectOption controls the visibility of the multi select view.
 */
data class RecurrenceParams(
    val recurrence: Recurrence,
    val isFrequencyOptionVisible: Boolean,
    val deviceTimeZone: DateTimeZone,
    val orgOrItemTimeZone: DateTimeZone,
    val showTimeRange: Boolean,
    val showMonthlyMultiSelectOption: Boolean
)
