package com.garlelia.android.crew.ui.common

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.garlelia.android.crew.R

class PulseIndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : View(context, attrs, defStyle) {
    private val indicatorCount: Int
    private val activeColor: Int
    private val indicator: PulseIndicator
    private val paint: Paint
    private var started = false

    init {
        // Attributes are read by index: 0 is the dot color, default white, and 1 is the dot count,
        // default three.
        var a = context.obtainStyledAttributes(attrs, R.styleable.PulseIndicatorView)
        activeColor = a.getColor(0, Color.WHITE)
        indicatorCount = a.getInt(1, 3)
        //TODO: paint should probably not be initialized here, but rather in onDraw or layout
        a.recycle()

        paint = Paint()
        paint.color = activeColor
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true

        // The 4dp radius and 8dp spacing must match the figures hard-coded in onMeasure.
        indicator = PulseIndicator(indicatorCount, dpToPx(4), dpToPx(8))
        indicator.setView(this)
    }

    // the density is truncated to a whole number before scaling
    private fun dpToPx(dp: Int) = context.resources.displayMetrics.density.toInt() * dp

    /**
     * An exact spec wins, at-most caps the desired size, and unspecified keeps it.
     */
    @JvmName("resolveDesiredSize")
    private fun resolveSize(size: Int, measureSpec: Int): Int {
        val mode = MeasureSpec.getMode(measureSpec)
        val maxAllowed = MeasureSpec.getSize(measureSpec)

        var result = size
        when (mode) {
            MeasureSpec.UNSPECIFIED -> {
                //don't think I need to do anything here... this is non-binding
            }
            MeasureSpec.EXACTLY -> {
                //let's trust that maxAllowed works here... its the exact size, which there's no need to trust
                result = maxAllowed
            }
            MeasureSpec.AT_MOST -> {
                //use maxAllowed to cap out the desired size
                result = Math.min(size, maxAllowed)
            }
        }

        return result
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        indicator.draw(canvas, paint)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Animations start once, on the first layout; later layouts leave them running.
        if (!started) {
            started = true
            indicator.start()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        //2 * radius per dot, plus spacing per dot except the last one
        val height = 8
        // For three dots this is 2*4*3 + 2*8 = 40dp wide, and the 8dp height is one dot diameter.
        val width = (2 * 4 * indicatorCount) + ((indicatorCount - 1) * 8)
        val desiredWidth = resolveSize(dpToPx(width), widthMeasureSpec)
        val desiredHeight = resolveSize(dpToPx(height), heightMeasureSpec)
        setMeasuredDimension(desiredWidth, desiredHeight)
    }

    companion object
}
