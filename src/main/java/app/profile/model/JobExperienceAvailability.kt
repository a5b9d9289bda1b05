/*
 * Holds an availability note with who last changed it and when; all three fields are private and
 * nullable.
 */
package app.profile.model

import com.google.gson.annotations.SerializedName
import app.crew.model.EntityReference

data class JobExperienceAvailability(
  @SerializedName("content")
  private val content: String?,
  @SerializedName("lastUpdatedAt")
  private val lastUpdatedAt: Long?,
  @SerializedName("lastUpdatedBy")
  private val lastUpdatedBy: EntityReference?
)
