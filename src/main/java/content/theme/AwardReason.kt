package content.theme

import com.google.gson.annotations.SerializedName

/**
 * A reason an organization offers for giving a gold star, with the theme whose badge image
 * stands for it. Any key may be missing.
 */
data class AwardReason(
    @SerializedName("id") val id: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("badge") val badge: ContentTheme? = null
)
