/*
 * Draws a string centred in its bounds with a TextPaint set up in init. The text size comes from
 * pixelSize when it is positive, otherwise from the bounds height. setState halves the paint alpha
 * when the state set lacks state_enabled.
 */
package app.util3

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.util.TypedValue
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.garlelia.android.crew.R
import fonts.FontProvider
import io.crew.baseui.font.FontType

/**
 * A drawable that draws centered text.
 */
class TextDrawable constructor(private val context: Context,
                               private val text: String,
                               private val dpSize: Float = -1f,
                               typeface: Typeface = FontProvider.getInstance().getTypeface(context, FontType.CREW_REGULAR),
                               @ColorInt color: Int = context.resources.getColor(R.color.crew_gray_5)
                               ) : Drawable() {

    // Text color and size.
    private val paint: TextPaint

    // Pixel size.
    private var pixelSize = -1f

    /**
     * Constructor from text resource.
     */
    constructor(context: Context, @StringRes textRes: Int, size: Float) : this(context, context.resources.getString(textRes), size) {}

    /**
     * Sets the text color from a color resource.
     */
    fun setTextColorRes(@ColorRes resId: Int): TextDrawable {
        // Returns this so colour changes can be chained after construction.
        paint.color = context.resources.getColor(resId)
        invalidateSelf()  // invalidates and redraws the image
        return this
    }

    override fun draw(canvas: Canvas) {
        // With the default dpSize of -1, pixelSize is negative, so the text fills the bounds
        // height.
        paint.textSize = if (pixelSize > 0) pixelSize else bounds.height().toFloat()
        val textBounds = Rect()
        // Only the first character is measured, so the text must be non-empty; its box is used to
        // centre the glyphs vertically.
        paint.getTextBounds(text, 0, 1, textBounds)
        // Bounds 100 tall with a box top of -30 and bottom of 10 give 30 + 40 - 10 = 60, leaving
        // 30 px above and below the glyphs.
        val yPos = (bounds.height().toFloat() - textBounds.height()) / 2.0f + textBounds.height().toFloat() - textBounds.bottom.toFloat()
        canvas.drawText(text, bounds.width().toFloat() / 2.0f, yPos, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }


    override fun isStateful(): Boolean {
        return true
    }

    override fun setState(stateSet: IntArray): Boolean {
        val origAlpha = paint.alpha
        // Reads the Drawable's own alpha, not paint.alpha, so repeated calls do not keep halving
        // it.
        val newDisabledState = if (hasEnabledState(stateSet))
            alpha
        else
            alpha / 2
        paint.alpha = newDisabledState
        // Reports a change only when the paint alpha actually differs.
        return origAlpha != newDisabledState
    }

    override fun clearColorFilter() {
        paint.colorFilter = null
    }

    override fun getIntrinsicHeight(): Int {
        // Intrinsic width and height both equal the rounded pixel size, so the drawable is square.
        return Math.round(pixelSize)
    }

    override fun getIntrinsicWidth(): Int {
        return Math.round(pixelSize)
    }

    companion object {
        // Default text size.
        var defaultSize = 24
            private set

        /**
         * Checks if this state set has an ENABLED state.
         */
        fun hasEnabledState(stateSet: IntArray): Boolean {
            // An empty state set has no enabled entry and so counts as disabled.
            for (state in stateSet) {
                if (state == android.R.attr.state_enabled) {
                    return true
                }
            }
            return false
        }
    }

    init {
        paint = TextPaint()
        paint.typeface = typeface
        paint.style = Paint.Style.FILL_AND_STROKE
        paint.isLinearText = true
        paint.textAlign = Paint.Align.CENTER
        paint.isUnderlineText = false
        paint.color = color
        paint.isAntiAlias = true
        // dpSize is applied as sp, so font scale affects it: 12 at density 2 and scale 1 gives 24
        // px.
        pixelSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this.dpSize, context.resources.displayMetrics)
    }
}
