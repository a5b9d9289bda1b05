/*
 * Gson maps the strings "MANUAL" and "AUTO" onto same-named constants.
 */
package io.crew.android.models.enterprise;

import com.google.gson.annotations.SerializedName;

public enum ShiftType {
    @SerializedName("MANUAL")
    MANUAL,

    @SerializedName("AUTO")
    AUTO
}
