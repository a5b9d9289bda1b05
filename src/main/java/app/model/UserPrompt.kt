/*
 * Gson model for a user prompt. findAndroidPrompt treats null platforms as matching any platform.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class UserPrompt(
    @SerializedName("id") val id: String,
    @SerializedName("type") val type: String,
    @SerializedName("category") val category: String,
    @SerializedName("platforms") val platforms: Set<String>?,
    @SerializedName("triggers") val triggers: Set<String>?
)
