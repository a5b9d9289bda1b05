/*
 * Nullable Gson model carrying avatar fallback color and background IDs, names and a nested
 * AvatarImage, with absent keys left null.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class GoldStarAvatarImage(
    @SerializedName("missingAvatarColorCode")
    val missingAvatarColorCode: String? = null,
    @SerializedName("missingAvatarBackgroundPublicId")
    val missingAvatarBackgroundPublicId: String? = null,
    @SerializedName("fullName")
    val fullName: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("image")
    val image: AvatarImage? = null
)
