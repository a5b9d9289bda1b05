package com.garlelia.android.crew.util

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

/**
 * Simple replacement style/span for loading in our own custom font family. No support for other
 * font styles
 */
class CustomTypefaceSpan(private val type: Typeface) : TypefaceSpan(null as String?) {

    private fun applyTypeface(paint: Paint, typeface: Typeface) {
        paint.typeface = typeface
    }

    /**
     * Drawing and measuring both set the same typeface, so the measured text width matches the
     * drawn glyphs.
     */
    override fun updateDrawState(ds: TextPaint) {
        applyTypeface(ds, type)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyTypeface(paint, type)
    }
}
