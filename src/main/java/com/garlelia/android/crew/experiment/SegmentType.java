/*
 * Segment scopes with a fixed integer code each; Gson writes USER as "HOME_USER" and the others
 * under their own names, while getValue returns 0 to 3.
 */
package com.garlelia.android.crew.experiment;

import com.google.gson.annotations.SerializedName;

public enum SegmentType {
    @SerializedName("ORGANIZATION")
    ORGANIZATION(0),
    @SerializedName("HOME_USER")
    USER(1),
    @SerializedName("DEVICE")
    DEVICE(2),
    @SerializedName("ENTERPRISE")
    ENTERPRISE(3);

    private final int value;
    private SegmentType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
