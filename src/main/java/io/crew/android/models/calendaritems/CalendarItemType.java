package io.crew.android.models.calendaritems;

import com.google.gson.annotations.SerializedName;

/**
 * Lists kinds of calendar item: time off, meetings and shifts with several assignees, plus
 * UNKNOWN.
 */
public enum CalendarItemType {
    @SerializedName("TIME_OFF")
    TIME_OFF,
    @SerializedName("MEETING")
    MEETING,
    @SerializedName("MULTI_ASSIGNEE_SHIFT")
    MULTI_ASSIGNEE_SHIFT,
    @SerializedName("UNKNOWN")
    UNKNOWN
}
