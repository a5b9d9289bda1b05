package app.calendar

import com.google.gson.annotations.SerializedName

/**
 * What a calendar item records about a member visiting from another location: who, their name,
 * the position they fill and the location they come from. Every key may be missing.
 */
data class VisitingMemberMetadata(
    @SerializedName("userId") val userId: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("position") val position: String? = null,
    @SerializedName("location") val location: String? = null
)
