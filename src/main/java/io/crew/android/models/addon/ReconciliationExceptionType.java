package io.crew.android.models.addon;

import com.google.gson.annotations.SerializedName;

/**
 * Gives the source of a reconciliation exception, either an integration or reported content, as
 * Gson reads it.
 */
public enum ReconciliationExceptionType {
    @SerializedName("INTEGRATION")
    INTEGRATION,

    @SerializedName("REPORTED_CONTENT")
    REPORTED_CONTENT
}
