/*
 * Smoothly scrolls a RecyclerView vertically, always toward negative y. Time per pixel is the
 * speed factor divided by screen density. Slow's factor of 300 makes each pixel take 300 times as
 * long as with Fast: at 160 dpi that is 1.875 ms against 0.00625 ms.
 */
package app.coworkers2

import android.content.Context
import android.graphics.PointF
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

abstract class VerticalSnapScroller constructor(context: Context) : LinearSmoothScroller(context) {

    class Slow constructor(context: Context) : VerticalSnapScroller(context) {
        override fun getSpeedFactor(): Float {
            return 300.0f
        }
    }

    class Fast constructor(context: Context) : VerticalSnapScroller(context) {
        override fun getSpeedFactor(): Float {
            return 1.0f
        }
    }

    protected abstract fun getSpeedFactor(): Float

    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        return getSpeedFactor() / displayMetrics.densityDpi
    }

    /**
     * Ignores the target position and always returns the same upward vector.
     */
    override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
        return DIRECTION
    }

    companion object {

        private val DIRECTION = PointF(0f, -1f)

    }
}
