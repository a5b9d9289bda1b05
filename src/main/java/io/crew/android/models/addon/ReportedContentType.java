package io.crew.android.models.addon;

import com.google.gson.annotations.SerializedName;

/**
 * Lists kinds of reported content, which Gson maps from the strings REPORTED_MESSAGE and
 * INAPPROPRIATE_CONTENT.
 */
public enum ReportedContentType {
    @SerializedName("REPORTED_MESSAGE")
    REPORTED_MESSAGE,

    @SerializedName("INAPPROPRIATE_CONTENT")
    INAPPROPRIATE_CONTENT
}
