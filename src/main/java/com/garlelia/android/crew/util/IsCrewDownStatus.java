/*
 * Three status values that Gson reads and writes as their own names.
 */
package com.garlelia.android.crew.util;

import com.google.gson.annotations.SerializedName;

public enum IsCrewDownStatus {
    @SerializedName("NORMAL") NORMAL,
    @SerializedName("DEGRADED") DEGRADED,
    @SerializedName("DOWN") DOWN,
}
