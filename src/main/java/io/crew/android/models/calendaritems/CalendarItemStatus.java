package io.crew.android.models.calendaritems;

import com.google.gson.annotations.SerializedName;

/**
 * Gives the lifecycle status of a calendar item. Gson reads each constant from its identical
 * uppercase JSON string, and a string matching none of them yields null rather than UNKNOWN.
 */
public enum CalendarItemStatus {
    @SerializedName("ACTIVE")
    ACTIVE,
    @SerializedName("APPROVED")
    APPROVED,
    @SerializedName("OPEN")
    OPEN,
    @SerializedName("DELETED")
    DELETED,
    @SerializedName("PENDING")
    PENDING,
    @SerializedName("DENIED")
    DENIED,
    @SerializedName("UNKNOWN")
    UNKNOWN
}
