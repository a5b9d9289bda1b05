/*
 * Names the three kinds of calendar item being edited; Gson reads and writes each by its annotated
 * name.
 */
package com.garlelia.android.crew.ui.calendaritem.edit;

import com.google.gson.annotations.SerializedName;

public enum EditCalendarItemMode {
    @SerializedName("shift")
    SHIFT,


    @SerializedName("meeting")
    MEETING, @SerializedName("time-off")
    TIME_OFF
}
