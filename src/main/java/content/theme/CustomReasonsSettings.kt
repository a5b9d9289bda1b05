package content.theme

import com.google.gson.annotations.SerializedName

/**
 * Organization settings for custom gold star reasons. A missing flag counts as false.
 */
data class CustomReasonsSettings(
    @SerializedName("enabled") val enabled: Boolean? = null,
    @SerializedName("required") val required: Boolean? = null,
    @SerializedName("allowed") val allowed: Boolean? = null
)
