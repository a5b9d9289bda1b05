/*
 * Draws a ring segment that starts at the top of a fixed size-by-size square and runs clockwise by
 * sweepAngle degrees, stroked with the given width and color. The paint, oval and path are created
 * on the first draw and reused afterwards, and only the sweep changes between draws.
 */
package com.garlelia.android.crew.ui.common.onboarding

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable

class RingArcDrawable(
        private val size: Int,
        private val strokeWidth: Int,
        private val color: Int) : Drawable() {
    private val startAngle = -90F
    private var sweepAngle = 0F
    private var arcBounds: RectF? = null
    private var paint: Paint? = null
    private var path: Path? = null

    override fun setAlpha(alpha: Int) {
        // no-op
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // no-op
    }

    override fun getOpacity(): Int {
        return 1
    }

    /**
     * The path is rebuilt on each draw and shifted to the bounds' top-left corner, so the ring is
     * always drawn size pixels wide whatever the bounds' own width and height.
     */
    override fun draw(canvas: Canvas) {
        val bounds = bounds
        if (path == null) {
            path = Path()
        } else {
            path!!.reset()

        }

        path!!.addArc(getArcBounds(), startAngle, sweepAngle)
        path!!.offset(bounds.left.toFloat(), bounds.top.toFloat())
        canvas.drawPath(path!!, getPaint())
    }
    
    private fun getPaint(): Paint {
        if (paint == null) {
            paint = Paint()
            paint!!.isAntiAlias = true
            paint!!.style = Paint.Style.STROKE
            paint!!.strokeWidth = strokeWidth.toFloat()
            paint!!.color = color
        }

        return paint!!
    }

    /**
     * Insets the square by half the stroke, using integer division so a 5-pixel stroke insets 2,
     * to keep the stroke inside it; the result is cached because size and strokeWidth never
     * change.
     */
    private fun getArcBounds(): RectF {
        if (arcBounds == null) {
            arcBounds = RectF(
                    (strokeWidth / 2).toFloat(),
                    (strokeWidth / 2).toFloat(),
                    (size - strokeWidth / 2).toFloat(),
                    (size - strokeWidth / 2).toFloat())
        }
        return arcBounds!!
    }

    /**
     * Does not invalidate, so the new angle appears only the next time the drawable is drawn.
     */
    fun setSweepAngle(angle: Float) {
        sweepAngle = angle
    }
}
