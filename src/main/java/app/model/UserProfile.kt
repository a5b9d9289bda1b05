/*
 * Gson model of a user's profile: names, avatar fallback values, a birthdate and totals such as
 * gold stars, hours worked, thanks and connections, all nullable.
 */
package app.model

import app.crew.model.CrewCoarseDate
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Gson can build it through the generated no-arg constructor. As
 * a plain class it has no generated equals, hashCode or copy.
 */
class UserProfile(
    @SerializedName("missingAvatarBackgroundPublicId")
    val missingAvatarBackgroundPublicId: String? = null,
    @SerializedName("missingAvatarColorCode")
    val missingAvatarColorCode: String? = null,
    @SerializedName("fullName")
    val fullName: String? = null,
    @SerializedName("awardedGoldStarCount")
    val awardedGoldStarCount: Int? = null,
    @SerializedName("avatarPublicId")
    val avatarPublicId: String? = null,
    @SerializedName("firstName")
    val firstName: String? = null,
    @SerializedName("lastName")
    val lastName: String? = null,
    @SerializedName("totalHoursWorked")
    val totalHoursWorked: Int? = null,
    @SerializedName("totalThanksReceived")
    val totalThanksReceived: Int? = null,
    @SerializedName("isDefaultName")
    val isDefaultName: Boolean? = null,
    @SerializedName("birthdate")
    val birthdate: CrewCoarseDate? = null,
    @SerializedName("connectionsCount")
    val connectionsCount: Int? = null,
)
