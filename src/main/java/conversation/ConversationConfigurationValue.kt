/*
 * Gson model pairing a raw value of any type with the option that describes it; resolveBoolean
 * falls back to the option's default.
 */
package conversation

import com.google.gson.annotations.SerializedName

data class ConversationConfigurationValue(
    @SerializedName("value")
    val value: Any?,
    @SerializedName("configurationOption")
    val configurationOption: ConfigurationOption?
)
