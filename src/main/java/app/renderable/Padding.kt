package app.renderable

import com.google.gson.annotations.SerializedName

/**
 * Padding
 */
data class Padding(
    /**
     * Padding top
     */
    @SerializedName("top") val top: Int?,
    /**
     * Padding bottom
     */
    @SerializedName("bottom") val bottom: Int?,
    /**
     * Padding left
     */
    @SerializedName("left") val left: Int?,
    /**
     * Padding right
     */
    @SerializedName("right") val right: Int?
)
