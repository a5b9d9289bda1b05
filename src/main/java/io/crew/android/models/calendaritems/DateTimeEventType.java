package io.crew.android.models.calendaritems;

import com.google.gson.annotations.SerializedName;

/**
 * Says whether an event carries a date only or a date with a time.
 */
public enum DateTimeEventType {
    @SerializedName("DATE")
    DATE,
    @SerializedName("DATE_TIME")
    DATE_TIME
}
