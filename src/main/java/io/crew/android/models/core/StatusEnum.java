/*
 * Gson maps the four uppercase status strings onto constants with the same names.
 */
package io.crew.android.models.core;

import com.google.gson.annotations.SerializedName;

public enum StatusEnum {
    @SerializedName("ACTIVE")
    ACTIVE,
    @SerializedName("INACTIVE")
    INACTIVE,
    @SerializedName("TOMBSTONED")
    TOMBSTONED,
    @SerializedName("UNKNOWN")
    UNKNOWN
}
