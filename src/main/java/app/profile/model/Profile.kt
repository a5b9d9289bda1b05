/*
 * Holds a user profile as read by Gson, with each field bound to the JSON key in its annotation,
 * covering names, avatar, location, visibility and counts of stars, thanks, hours and connections.
 */
package app.profile.model

import com.google.gson.annotations.SerializedName
import app.crew.model.CrewCoarseDate
import app.crew.model.EntityReference
import io.crew.android.models.profile.JobSeekingStatus
import io.crew.android.models.profile.ProfileVisibility
import location.LocationDraft
import app.model.Award
import app.model.AvatarImage
import app.model.GoldStarAvatarImage

/**
 * Only id is non-null in Kotlin, yet Gson can still leave it null when the key is absent; each
 * other field may be null, and a null list means a missing key rather than an empty one. The
 * private fields cannot be read from outside this class.
 */
data class Profile(
  @SerializedName("id")
  val id: String,
  @SerializedName("alias")
  private val alias: String?,
  @SerializedName("awardedGoldStarCount")
  val awardedGoldStarCount: Int?,
  @SerializedName("awardReasons")
  val awardReasons: List<Award>?,
  @SerializedName("totalThanksReceived")
  val totalThanksReceived: Int?,
  @SerializedName("totalHoursWorked")
  private val totalHoursWorked: Int?,
  @SerializedName("connectionsCount")
  private val connectionsCount: Int?,
  @SerializedName("profileVisibility")
  val profileVisibility: ProfileVisibility?,
  @SerializedName("jobSeekingStatus")
  private val jobSeekingStatus: JobSeekingStatus?,
  @SerializedName("fullName")
  val fullName: String?,
  @SerializedName("headline")
  val headline: String?,
  @SerializedName("url")
  private val url: String?,
  @SerializedName("createdAt")
  private val createdAt: Long?,
  @SerializedName("updatedAt")
  private val updatedAt: Long?,
  @SerializedName("userId")
  val userId: EntityReference?,
  @SerializedName("avatarImage")
  val avatarImage: AvatarImage?,
  @SerializedName("firstName")
  private val firstName: String?,
  @SerializedName("lastName")
  private val lastName: String?,
  @SerializedName("location")
  val location: LocationDraft?,
  @SerializedName("missingAvatarColorCode")
  val missingAvatarColorCode: String?,
  @SerializedName("missingAvatarBackgroundPublicId")
  private val missingAvatarBackgroundPublicId: String?,
  @SerializedName("birthdate")
  val birthdate: CrewCoarseDate?,
  @SerializedName("connectionsAvatarImages")
  val connectionsAvatarImages: List<GoldStarAvatarImage>?
)
