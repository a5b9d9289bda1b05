/*
 * Lists the six repeat choices, from no repeats through to a custom schedule.
 */
package io.crew.recurrence;

public enum FrequencyOption {
    NO_REPEATS,
    DAILY,
    WEEKLY,
    MONTHLY,
    TIME_RANGE,
    CUSTOM
}
