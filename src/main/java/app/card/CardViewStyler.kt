/*
 * Applies card element settings to Android views: image size and loading, text ellipsizing, line
 * limit, padding, position and text style. Sizes and paddings are turned into pixels with
 * CardRenderer.toPixels, and positioning and text styling are handed to CardRenderer. Most
 * functions leave the view unchanged when their setting is null.
 */
package app.card

import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import app.image.GlideImageLoader
import io.crew.android.models.card.Card.CardElementTextOverflowStrategy
import io.crew.android.models.card.Card.CardElementTextStyle
import io.crew.android.models.card.Card.ElementPosition
import io.crew.android.models.card.Card.ImageElement.ImageSize
import app.renderable.Padding
import app.card.renderable.CardRenderer

/*
 *  When the Card UI components need to load images, style text and avoid duplicating this logic for each component.
 */
object CardViewStyler {

    /**
     * Writes the pixel sizes, truncated to Int, into the view's existing layoutParams, so the view
     * must already have them; a null size changes nothing.
     */
    fun applyImageSize(imageView: ImageView, imageSize: ImageSize?) {
        val context = imageView.context

        imageSize?.let {
            with(CardRenderer) {
                val widthPixels = toPixels(context, it.width)
                val heightPixels = toPixels(context, it.height)

                run {
                    imageView.layoutParams.width = widthPixels.toInt()
                    imageView.layoutParams.height = heightPixels.toInt()
                }
            }
        }
    }

    fun loadImage(imageView: ImageView, publicId: String) {
        GlideImageLoader.loadPublicIdWithDefaults(publicId, imageView)
    }

    /**
     * A null strategy behaves like ELLIPSIS and ellipsizes at the end. TRUNCATE clears ellipsizing
     * so the text is simply cut off.
     */
    fun applyEllipsize(textView: TextView, cardElementTextOverflowStrategy: CardElementTextOverflowStrategy?) {
        val textStyle = when (cardElementTextOverflowStrategy) {
            null, CardElementTextOverflowStrategy.ELLIPSIS -> TextUtils.TruncateAt.END
            CardElementTextOverflowStrategy.TRUNCATE -> null
        }

        textView.ellipsize = textStyle
    }

    /**
     * A null, zero or negative limit keeps the view's current maxLines.
     */
    fun applyMaxLines(textView: TextView, maxLines: Int?) {
        if (maxLines != null && maxLines > 0) {
            textView.maxLines = maxLines
        }
    }

    /**
     * Each missing side becomes 0 px. The values are computed in a different order than setPadding
     * takes them (left, top, right, bottom).
     */
    fun applyPadding(textView: TextView, padding: Padding?) {
        if (padding != null) {
            val context = textView.context

            with(CardRenderer) {
                val left = padding.left?.let { toPixels(context, it).toInt() } ?: 0
                val bottom = padding.bottom?.let { toPixels(context, it).toInt() } ?: 0
                val right = padding.right?.let { toPixels(context, it).toInt() } ?: 0
                val top = padding.top?.let { toPixels(context, it).toInt() } ?: 0

                textView.setPadding(left, top, right, bottom)
            }
        }
    }

    /**
     * Despite the name, this only positions the view from the layout and does nothing when the
     * layout is null.
     */
    fun applyTextStyle(textView: TextView, layout: ElementPosition?) {
        if (layout == null) {
            return
        }

        CardRenderer.applyLayoutPosition(textView, null, layout)
    }

    /**
     * The element's own style takes precedence; when both are null, CardRenderer receives null.
     */
    fun applyStyle(textView: TextView, style: CardElementTextStyle?, defaultStyle: CardElementTextStyle?) {
        val actualStyle = style ?: defaultStyle
        CardRenderer.applyTextStyle(textView, actualStyle)
    }
}
