/*
 * A RecyclerView that tracks its own scroll state through a listener. onInterceptTouchEvent uses
 * that state, together with the touch-down position, to decide whether to take over a gesture.
 */
package com.garlelia.android.crew.ui.message

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

// Intercepts a gesture only along the axis the layout manager can scroll.
class OrientationAwareRecyclerView(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * isScrolling is true in every state except idle, so dragging and settling both count.
     */
    init {
        addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                isScrolling = newState != RecyclerView.SCROLL_STATE_IDLE
            }
        })
    }

    private var lastTouchX: Float = 0.toFloat()
    private var lastTouchY: Float = 0.toFloat()

    private var isScrolling: Boolean = false

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        // With no layout manager the scroll axis is unknown, so the default handling applies.
        val lm = layoutManager ?: return super.onInterceptTouchEvent(e)

        var intercept: Boolean

        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchX = e.x
                lastTouchY = e.y
                if (isScrolling) {
                    // A touch while scrolling stops the scroll: pass a copy marked as ACTION_UP.
                    val event = MotionEvent.obtain(e)
                    event.action = MotionEvent.ACTION_UP
                    // The copy is recycled after the default handler reads it; the original event
                    // stays unchanged.
                    return super.onInterceptTouchEvent(event).also { event.recycle() }
                }
                intercept = true
            }
            MotionEvent.ACTION_MOVE -> {
                val eventX = e.x
                val eventY = e.y
                // Offsets are measured from the ACTION_DOWN point, not the previous move. For
                // example, dx 30 and dy 10 ask canScrollHorizontally, and a tie also goes
                // horizontal.
                val dx = Math.abs(eventX - lastTouchX)
                val dy = Math.abs(eventY - lastTouchY)
                if (dy > dx) {
                    intercept = lm.canScrollVertically()
                } else {
                    intercept = lm.canScrollHorizontally()
                }
            }
            else -> intercept = true
        }

        // Only an intercept that passed the checks reaches the default logic, which can still
        // decline.
        return if (!intercept) {
            false
        } else super.onInterceptTouchEvent(e)
    }
}
