package io.crew.android.models.calendaritems;

import com.google.gson.annotations.SerializedName;

/**
 * Gives the membership state of a member on a calendar item, from assignment and acceptance,
 * through requested additions or replacements, to declined and deleted. Gson reads each constant
 * from the identical uppercase string.
 */
public enum CalendarItemMembershipStatus {
    @SerializedName("ACCEPTED")
    ACCEPTED,
    @SerializedName("ASSIGNED")
    ASSIGNED,
    @SerializedName("PENDING_RESPONSE")
    PENDING_RESPONSE,
    @SerializedName("ADDITION_REQUESTED")
    ADDITION_REQUESTED,
    @SerializedName("REPLACEMENT_REQUESTED")
    REPLACEMENT_REQUESTED,
    @SerializedName("DECLINED")
    DECLINED,
    @SerializedName("DELETED")
    DELETED,
    @SerializedName("UNKNOWN")
    UNKNOWN
}
