/*
 * Gson model of a conversation's boolean settings, where null means the key was absent. The first
 * five keys match those in ConversationConfigurationOptions. readOnly and allowTranslation have no
 * matching option there.
 */
package conversation

import com.google.gson.annotations.SerializedName

data class ConversationSettings (
    @SerializedName("pinToTop")
    var pinToTop: Boolean?,
    @SerializedName("onlyAdminsCanPost")
    var onlyAdminsCanPost: Boolean?,
    @SerializedName("canAwardGoldStars")
    var canAwardGoldStars: Boolean?,
    @SerializedName("mediaEnabled")
    var mediaEnabled: Boolean?,
    @SerializedName("filesEnabled")
    var filesEnabled: Boolean?,
    @SerializedName("readOnly")
    var readOnly: Boolean?,
    @SerializedName("allowTranslation")
    var allowTranslation: Boolean?
)
