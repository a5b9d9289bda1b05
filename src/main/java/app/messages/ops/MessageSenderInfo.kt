package app.messages.ops

import app.model.UserProfile
import com.google.gson.annotations.SerializedName

/**
 * The sender as embedded in a message or note: the user's id and the profile to show when the
 * user is not loaded otherwise. Either may be missing.
 */
data class MessageSenderInfo(
    @SerializedName("id") val id: String? = null,
    @SerializedName("profile") val userProfile: UserProfile? = null
)
