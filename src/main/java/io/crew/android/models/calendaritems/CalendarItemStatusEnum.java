package io.crew.android.models.calendaritems;

import com.google.gson.annotations.SerializedName;

/**
 * Gson maps the JSON values "-1", "0" and "1" to UNKNOWN, INACTIVE and ACTIVE.
 */
public enum CalendarItemStatusEnum {
    @SerializedName("-1")
    UNKNOWN,
    @SerializedName("0")
    INACTIVE,
    @SerializedName("1")
    ACTIVE
}
