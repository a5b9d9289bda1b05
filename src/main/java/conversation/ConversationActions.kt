/*
 * Gson model holding the details action, read from the JSON key "DETAILS".
 */
package conversation

import com.google.gson.annotations.SerializedName

data class ConversationActions(
    @SerializedName("DETAILS")
    var details: ConversationActionBarDetails?
)
