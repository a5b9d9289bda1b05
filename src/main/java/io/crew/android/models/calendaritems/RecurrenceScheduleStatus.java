package io.crew.android.models.calendaritems;

import com.google.gson.annotations.SerializedName;

/**
 * Gives the state of a recurrence schedule, with each constant read by Gson from the same
 * uppercase string.
 */
public enum RecurrenceScheduleStatus {
    @SerializedName("ACTIVE")
    ACTIVE,
    @SerializedName("DELETED")
    DELETED,
    @SerializedName("INACTIVE")
    INACTIVE,
    @SerializedName("UNKNOWN")
    UNKNOWN
}
