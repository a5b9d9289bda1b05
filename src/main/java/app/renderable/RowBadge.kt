package app.renderable

import com.garlelia.android.crew.objects.BadgeLocation
import com.garlelia.android.crew.objects.CropType
import com.google.gson.annotations.SerializedName
import io.crew.android.models.card.Card

/**
 * The image badge.
 */
data class RowBadge(
    /**
     * The image id
     */
    @SerializedName("publicId") val publicId: String,
    /**
     * The original image size
     */
    @SerializedName("originalSize") val originalSize: Card.ImageElement.ImageSize?,
    /**
     * The target image size
     */
    @SerializedName("targetSize") val targetSize: Card.ImageElement.ImageSize?,
    /**
     * The crop type of the badge
     */
    @SerializedName("cropType") val cropType: CropType?,
    /**
     * Image transformations
     */
    @SerializedName("transformations") val transformations: Transformations?,
    /**
     * The target image extension
     */
    @SerializedName("targetExtension") val targetExtension: String,
    /**
     * The location of the badge
     */
    @SerializedName("location") val badgeLocation: BadgeLocation
)
