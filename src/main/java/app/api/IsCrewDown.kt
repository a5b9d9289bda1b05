/*
 * Deserialized service status notice; because every parameter has a default, Kotlin generates a
 * no-argument constructor, so a missing status key leaves status at NORMAL.
 */
package app.api

import com.garlelia.android.crew.util.IsCrewDownStatus
import com.google.gson.annotations.SerializedName

data class IsCrewDown(
  @SerializedName("statusPageUrlTitle") val title: String? = null,
  @SerializedName("description") val description: String? = null,
  @SerializedName("status") val status: IsCrewDownStatus = IsCrewDownStatus.NORMAL,
  @SerializedName("statusPageUrl") val statusPageUrl: String? = null
)
