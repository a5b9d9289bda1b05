/*
 * Names the two actions, approve and deny, on a calendar item; Gson maps each to its upper-case
 * name.
 */
package io.crew.android.models.calendaritems;

import com.google.gson.annotations.SerializedName;

public enum CalendarItemAction {
    @SerializedName("APPROVE")
    APPROVE,
    @SerializedName("DENY")
    DENY
}
