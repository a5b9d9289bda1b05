package io.crew.android.models.availability;

import com.google.gson.annotations.SerializedName;

/**
 * Gives the approval state of availability, read by Gson from APPROVED, REJECTED or PENDING; a
 * string matching none of these becomes null.
 */
public enum AvailabilityApproval {
    @SerializedName("APPROVED")
    APPROVED,
    @SerializedName("REJECTED")
    REJECTED,
    @SerializedName("PENDING")
    PENDING
}
