package app.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is non-null with no default, so the JSON must carry all four.
 */
data class LeaderboardAward(
    /** The id of the user who recieved this award */
    @SerializedName("userId")
    val userId: String,
    @SerializedName("count")
    val count: Int,
    /** The user's place in the leaderboard */
    @SerializedName("rank")
    val rank: Int,
    @SerializedName("profile")
    val profile: UserProfile
)
