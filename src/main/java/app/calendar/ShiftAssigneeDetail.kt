/*
 * Pairs a display name with a collection of default string values, both nullable.
 */
package app.calendar

import com.google.gson.annotations.SerializedName

data class ShiftAssigneeDetail(
  @SerializedName("displayName") var displayName: String? = null,
  @SerializedName("defaultValue") var defaultValue: Collection<String>? = null
)
