/*
 * An image view that adjusts its size after the normal measure pass. In squareMode the height is
 * forced to equal the width. Otherwise, known original dimensions set the height so the image
 * keeps its aspect ratio at the measured width.
 */
package com.garlelia.android.crew.ui.common

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class MediaImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr) {

    var squareMode: Boolean = false

    var originalWidth: Int = 0

    var originalHeight: Int = 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (squareMode) {
            val params = layoutParams
            // Fixed positive layout sizes take priority, and the declared width is used for both
            // sides.
            if (params.width > 0 && params.height > 0) {
                setMeasuredDimension(params.width, params.width)
            } else {
                val measuredWidth = measuredWidth
                setMeasuredDimension(measuredWidth, measuredWidth)
            }
        } else {
            if (originalWidth > 0 && originalHeight > 0) {
                // For example, a measured width of 540 with an original size of 1080x720 gives
                // 0.5, so the height is 360, truncated by toInt.
                val conversion = measuredWidth.toDouble() / originalWidth.toDouble()
                val newHeight = conversion * originalHeight.toDouble()
                val measuredWidth = measuredWidth
                setMeasuredDimension(measuredWidth, newHeight.toInt())
            }
        }
    }
}
