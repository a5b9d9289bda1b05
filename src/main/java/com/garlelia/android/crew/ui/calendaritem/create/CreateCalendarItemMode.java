package com.garlelia.android.crew.ui.calendaritem.create;

import com.google.gson.annotations.SerializedName;

/**
 * Lists the creation modes; Gson maps each constant to its hyphenated JSON name, such as TIME_OFF
 * to and from "time-off".
 */
public enum CreateCalendarItemMode {
    @SerializedName("assigned-shift") ASSIGNED_SHIFT,
    @SerializedName("cover") COVER,
    @SerializedName("meeting") MEETING,
    @SerializedName("time-off") TIME_OFF
}
