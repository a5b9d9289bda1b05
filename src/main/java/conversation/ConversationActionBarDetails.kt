/*
 * Gson model for the details action: an enabled flag and a link.
 */
package conversation

import com.google.gson.annotations.SerializedName

data class ConversationActionBarDetails(
    @SerializedName("enabled")
    var enabled: Boolean?,
    @SerializedName("link")
    var link: String?
)
