package app.calendar

import u9.SerializedName

/**
 * Both fields are nullable. defaultValue may hold several strings.
 */
data class ShiftAssigneeDetail(
  @SerializedName("displayName") var displayName: String? = null,
  @SerializedName("defaultValue") var defaultValue: Collection<String>? = null
)
