package io.crew.android.models.availability;

import com.google.gson.annotations.SerializedName;

/**
 * Says how an expiration is set: by a date, never, or unsure, as read by Gson.
 */
public enum ExpirationState {
    @SerializedName("DATE")
    DATE,
    @SerializedName("NEVER")
    NEVER,
    @SerializedName("UNSURE")
    UNSURE
}
