package app.renderable

import com.garlelia.android.crew.objects.CropType
import com.google.gson.annotations.SerializedName
import io.crew.android.models.card.Card

/**
 * This is the row image element
 */
data class RowImage(
    /**
     * The image publicId
     */
    @SerializedName("publicId") val publicId: String,
    /**
     * The original size of the image
     */
    @SerializedName("originalSize") val originalSize: Card.ImageElement.ImageSize?,
    /**
     * The target size of the image
     */
    @SerializedName("targetSize") val targetSize: Card.ImageElement.ImageSize?,
    /**
     * Image crop type
     */
    @SerializedName("cropType") val cropType: CropType?,

    /**
     * Image transformations
     */
    @SerializedName("transformations") val transformations: Transformations?,
    /**
     * The target image extension
     */
    @SerializedName("targetExtension") val targetExtension: String
)
