package app.base

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Paint
import android.text.style.ImageSpan

/** An ImageSpan that raises the line's ascent and top by a fixed offset. */
internal class AscentAdjustedImageSpan(context: Context, bitmap: Bitmap, verticalAlignment: Int, private val ascentOffset: Int) :
    ImageSpan(context, bitmap, verticalAlignment) {

    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fontMetricsInt: Paint.FontMetricsInt?
    ): Int {
        // The offset is applied after super fills the metrics, so it is not overwritten.
        val size = super.getSize(paint, text, start, end, fontMetricsInt)
        // Metrics are null when only the width is measured; the offset then applies nowhere.
        if (fontMetricsInt != null) {
            // Extend the line upward by the offset.
            fontMetricsInt!!.ascent -= ascentOffset
            // Ascent -20 with offset 4 becomes -24; top moves by the same amount.
            fontMetricsInt!!.top -= ascentOffset
        }
        return size
    }
}
