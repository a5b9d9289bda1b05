/*
 * Gson reads uppercase day names into these constants; declaration order starting at MONDAY fixes
 * each ordinal(), so reordering them shifts those values.
 */
package io.crew.android.models.crew;

import com.google.gson.annotations.SerializedName;

public enum DayOfWeek {
    @SerializedName("MONDAY")
    MONDAY, // 0

    @SerializedName("TUESDAY")
    TUESDAY, // 1

    @SerializedName("WEDNESDAY")
    WEDNESDAY,  // 2

    @SerializedName("THURSDAY")
    THURSDAY,  // 3

    @SerializedName("FRIDAY")
    FRIDAY,  // 4

    @SerializedName("SATURDAY")
    SATURDAY,  // 5

    @SerializedName("SUNDAY")
    SUNDAY // 6
}
