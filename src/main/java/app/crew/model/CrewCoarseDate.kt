/*
 * Holds a date whose day, month and year may each be absent; month is one-based.
 */
package app.crew.model

import com.google.gson.annotations.SerializedName

data class CrewCoarseDate(
    @SerializedName("day") val day: Int? = null,
    @SerializedName("month") val month: Int? = null,
    @SerializedName("year") val year: Int? = null,
)
