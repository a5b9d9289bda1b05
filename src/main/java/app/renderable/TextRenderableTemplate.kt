package app.renderable

import addon.AddOnParameter
import com.garlelia.android.crew.objects.TemplateType
import com.google.gson.annotations.SerializedName
import io.crew.android.models.card.Card

/**
 * The text template
 */
data class TextRenderableTemplate(
    /**
     * The template type
     */
    @SerializedName("type") val type: TemplateType,
    /**
     * The text content
     */
    @SerializedName("content") val content: String,
    /**
     * The color of the template
     */
    @SerializedName("colorCode") val colorCode: String?,
    /**
     * The style of the text
     */
    @SerializedName("style") val style: Card.CardElementTextStyle?,
    /**
     * The number of line the text has
     */
    @SerializedName("numberOfLines") val numberOfLines: Int?,
    /**
     * The overflow strategy in case the text exceeds the number of lines
     */
    @SerializedName("overflowStrategy") val overflowStrategy: Card.CardElementTextOverflowStrategy?,
    /**
     * The text alignment
     */
    @SerializedName("textAlignment") val textAlignment: Card.CardElementHorizontalAlignment?,
    /**
     * The fallback content for the text
     */
    @SerializedName("fallbackContent") val fallbackContent: String?,
    /**
     * The parameters if any in the row text
     */
    @SerializedName("parameters") val parameters: List<AddOnParameter>?,
    /**
     * The padding of the row
     */
    @SerializedName("padding") val padding: Padding?
): RenderableTemplate()
