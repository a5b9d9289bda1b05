/*
 * Gson maps four lowercase segment strings, such as "device", onto their uppercase constants.
 */
package io.crew.android.models.experiment;

import com.google.gson.annotations.SerializedName;

public enum SegmentType {

    @SerializedName("organization")
    ORGANIZATION,

    @SerializedName("user")
    USER,

    @SerializedName("device")
    DEVICE,

    @SerializedName("enterprise")
    ENTERPRISE
}
