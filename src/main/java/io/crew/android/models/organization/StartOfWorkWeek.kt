/*
 * Lists the weekdays an organization's work week can start on, each serialized by Gson under its
 * own uppercase name, with default returning MONDAY.
 */
package io.crew.android.models.organization

import com.google.gson.annotations.SerializedName

@Suppress("EnumEntryName")
enum class StartOfWorkWeek {
    @SerializedName("MONDAY")
    MONDAY,
    @SerializedName("TUESDAY")
    TUESDAY,
    @SerializedName("WEDNESDAY")
    WEDNESDAY,
    @SerializedName("THURSDAY")
    THURSDAY,
    @SerializedName("FRIDAY")
    FRIDAY,
    @SerializedName("SATURDAY")
    SATURDAY,
    @SerializedName("SUNDAY")
    SUNDAY;

    companion object {
        val default: StartOfWorkWeek
            get() = MONDAY
    }
}
