package io.crew.android.models.calendaritems;

import com.google.gson.annotations.SerializedName;

/**
 * Sets how often a recurring schedule repeats, from hourly up to monthly in absolute or relative
 * form, or by custom intervals or time ranges. DOES_NOT_REPEAT has no annotation, so Gson reads
 * and writes it under its constant name.
 */
public enum RecurrenceScheduleFrequency {
    @SerializedName("HOURLY")
    HOURLY,

    @SerializedName("DAILY")
    DAILY,

    @SerializedName("WEEKLY")
    WEEKLY,

    @SerializedName("MONTHLY_ABSOLUTE")
    MONTHLY_ABSOLUTE,

    @SerializedName("MONTHLY_RELATIVE")
    MONTHLY_RELATIVE,

    @SerializedName("CUSTOM_INTERVAL")
    CUSTOM_INTERVAL,

    @SerializedName("TIME_RANGE")
    TIME_RANGE,

    @SerializedName("UNKNOWN")
    UNKNOWN,

    @SerializedName("HIDDEN")
    HIDDEN,

    DOES_NOT_REPEAT
}
