/*
 * Holds one job entry of a profile as read by Gson, each field bound to the JSON key named in its
 * annotation.
 */
package app.profile.model

import com.google.gson.annotations.SerializedName
import app.crew.model.CrewCoarseDate
import app.crew.model.EntityReference
import io.crew.android.models.profile.JobExperienceStatus
import io.crew.android.models.profile.ProfileVisibility
import app.model.GoldStarAvatarImage

/**
 * Availability and status are private, so only code inside this class can read them; status is
 * non-null in Kotlin, but Gson can still leave it null when the key is missing.
 */
data class JobExperience(
  @SerializedName("id")
  val id: String,
  @SerializedName("sortBy")
  val sortBy: Long,
  @SerializedName("companyName")
  val companyName: String,
  @SerializedName("title")
  val title: String?,
  @SerializedName("avatarImage")
  val avatarImage: GoldStarAvatarImage?,
  @SerializedName("availability")
  private val availability: JobExperienceAvailability?,
  @SerializedName("status")
  private val status: JobExperienceStatus,
  @SerializedName("startDate")
  val startDate: CrewCoarseDate?,
  @SerializedName("endDate")
  val endDate: CrewCoarseDate?,
  @SerializedName("description")
  val description: String?,
  @SerializedName("linkedOrganizationId")
  val linkedOrganizationId: EntityReference?,
  @SerializedName("organizationId")
  val organizationId: EntityReference?,
  @SerializedName("visibility")
  val visibility: ProfileVisibility?
)
