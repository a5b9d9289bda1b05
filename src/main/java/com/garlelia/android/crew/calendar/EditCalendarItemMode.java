/*
 * Three edit modes that Gson writes and reads as shift, meeting and time-off.
 */
package com.garlelia.android.crew.calendar;

import com.google.gson.annotations.SerializedName;

public enum EditCalendarItemMode {
    @SerializedName("shift") SHIFT,
    @SerializedName("meeting") MEETING,
    @SerializedName("time-off") TIME_OFF,
}
