package app.renderable

import com.google.gson.annotations.SerializedName

/**
 * Transformations to apply pre post image manipulation
 */
data class Transformations(
    /**
     * Pre transformation
     */
    @SerializedName("pre") val pre: String?,
    /**
     * Post transformation
     */
    @SerializedName("post") val post: String?
)
