package app.renderable

import com.garlelia.android.crew.objects.TemplateType
import com.google.gson.annotations.SerializedName
import io.crew.android.models.card.Card

/**
 * Stacked row template.
 *
 * This generally have the form:
 *
 *       _____     Row Title
 *       |_|_|
 * [Badge]      Row Subtitle sub1 sub2
 */
data class ImageStackedTextRowTemplate(
    /**
     * The template type
     */
    @SerializedName("type") val type: TemplateType,
    /**
     * The image content
     */
    @SerializedName("image") val image: RowImage,
    /**
     * The image badge content
     */
    @SerializedName("imageBadge") val imageBadge: RowBadge,
    /**
     * The row title
     */
    @SerializedName("title") val title: RowText,
    /**
     * The row subtitle
     */
    @SerializedName("subtitle") val subtitle: RowText,
    /**
     * The row action
     */
    @SerializedName("rowAction") val rowAction: Card.CardAction?,
    /**
     * The row accesory
     */
    @SerializedName("accessoryAction") val accessoryAction: Card.CardAction?,
    ) : RenderableTemplate()
