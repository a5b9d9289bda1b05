/*
 * Smoothly scrolls a RecyclerView horizontally. Time per pixel is the subclass speed factor
 * divided by screen density, and the scroll always heads toward negative x. For example, Fast at
 * 480 dpi gives 1/480 ms per pixel.
 */
package app.coworkers2

import android.content.Context
import android.graphics.PointF
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

abstract class HorizontalSnapScroller constructor(context: Context) : LinearSmoothScroller(context) {

    class Fast constructor(context: Context) : HorizontalSnapScroller(context) {
        override fun getSpeedFactor(): Float {
            return 1.0f
        }
    }

    protected abstract fun getSpeedFactor(): Float

    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        return getSpeedFactor() / displayMetrics.densityDpi
    }

    /**
     * Ignores the target position and always returns the same leftward vector.
     */
    override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
        return DIRECTION
    }

    companion object {
        private val DIRECTION = PointF(-1f, 0f)
    }
}
