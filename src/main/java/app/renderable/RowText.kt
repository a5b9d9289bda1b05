package app.renderable

import addon.AddOnParameter
import com.google.gson.annotations.SerializedName
import io.crew.android.models.card.Card

/**
 * Gson does not check Kotlin nullability, so a missing "content" or "parameters" still leaves null
 * in these non-null fields.
 */
data class RowText(
    /**
     * The text content
     */
    @SerializedName("content") val content: String,
    /**
     * The parameters if any in the row text
     */
    @SerializedName("parameters") val parameters: List<AddOnParameter>,
    /**
     * The fallback content if any in the row text
     */
    @SerializedName("fallbackContent") val fallbackContent: String?,
    /**
     * The style of the text
     */
    @SerializedName("style") val style: Card.CardElementTextStyle?,
    /**
     * The position of the element
     */
    @SerializedName("position") val position: Card.ElementPosition?,
    /**
     * The row padding
     */
    @SerializedName("padding") val padding: Padding?,
    /**
     * The color of the text
     */
    @SerializedName("colorCode") val colorCode: String?,
    /**
     * The text number of lines
     */
    @SerializedName("numberOfLines") val numberOfLines: Int?,
    /**
     * The overflow strategy
     */
    @SerializedName("overflowStrategy") val overflowStrategy: Card.CardElementTextOverflowStrategy?
)
