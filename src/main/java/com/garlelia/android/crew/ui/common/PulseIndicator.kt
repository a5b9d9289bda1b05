/*
 * Draws a row of dots that pulse in size one after another. start creates one infinitely repeating
 * animator per dot. Each update writes that dot's scale and posts an invalidate to the attached
 * view, whose onDraw calls draw. setView needs a non-null view before the first update or draw,
 * since both read it with !!. Attaching and detaching that view restarts and cancels the
 * animators.
 */
package com.garlelia.android.crew.ui.common

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import logging.LoggerProvider

class PulseIndicator(private val count: Int, private val radius: Int, private val spacing: Int) {
    private val scales = FloatArray(count)
    private val delays = IntArray(count)
    private var view: View? = null
    val viewHeight get() = view!!.height
    private var animators: List<Animator>? = null

    init {
        for ((i, _) in scales.withIndex()) {
            scales[i] = 1.0f
            // Staggered start delays make the dots pulse in sequence; with count 3 they are 120,
            // 240 and 360 ms.
            delays[i] = 120 * (i + 1)
        }
    }

    /**
     * Starts the PulseIndicator animations
     */
    fun start() {
        animators = createAnimators()
    }

    enum class AnimStatus { START, END, CANCEL }

    /**
     * Creates the pulse animations for this instance
     */
    fun createAnimators(): List<Animator> {
        val animators = ArrayList<ValueAnimator>()

        for (i in 0..count - 1) {
            // Each cycle shrinks the dot to 30% and back over 750 ms.
            val animator = ValueAnimator.ofFloat(1f, 0.3f, 1f)
            animator.duration = 750
            animator.repeatCount = ValueAnimator.INFINITE
            animator.startDelay = delays[i].toLong()
            animator.addUpdateListener { anim -> onAnimationUpdate(this, i, anim) }
            animator.start()
            animators.add(animator)
        }

        return animators
    }

    /**
     * Draws, as appropriate, each dot of the overall indicator
     */
    fun draw(canvas: Canvas, paint: Paint) {
        val centerY = viewHeight / 2f

        for (i in 0..count - 1) {
            var left = 0f
            left += (radius * 2f) * i
            left += spacing * i
            // Each dot steps by its diameter plus the spacing; with radius 4 and spacing 8, the
            // centers sit at 4, 20 and 36.
            val centerX = radius + left
            canvas.save()
            // Translating first makes the scale shrink the dot about its own center. Save and
            // restore keep the transform from affecting the next dot.
            canvas.translate(centerX, centerY)
            val scaleFactor = scales[i]
            canvas.scale(scaleFactor, scaleFactor)
            canvas.drawCircle(0f, 0f, radius.toFloat(), paint)
            canvas.restore()
        }
    }

    /**
     * Invalidates the view that this PulseIndicator is associated with
     */
    fun invalidateView() {
        view!!.postInvalidate()
    }

    /**
     * Sets the view this PulseIndicator is associated with
     */
    fun setView(view: View?) {
        this.view = view
        view?.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Cancelled animators report that they are not started, so they start again when
                // the view reattaches.
                animators?.forEach { if (!it.isStarted) it.start() }
            }

            override fun onViewDetachedFromWindow(v: View) {
                animators?.forEach { it.cancel() }
            }
        })
    }

    companion object {
        private val defaultStyle = LoggerProvider.LOGGER.get()

        private fun onAnimationUpdate(pulse: PulseIndicator,
                                      index: Int,
                                      animation: ValueAnimator) {
            pulse.scales[index] = animation.animatedValue as Float
            pulse.invalidateView()
        }
    }
}
