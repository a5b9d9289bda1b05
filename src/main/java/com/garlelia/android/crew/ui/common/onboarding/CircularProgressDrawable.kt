/*
 * Draws an indeterminate spinner: a stroked arc on a circle that turns continuously while its
 * length alternately shrinks and grows. Two infinite ObjectAnimators drive the angle and arc
 * fields through AngleProperty and ArcProperty, and each set calls invalidateSelf so draw runs
 * again with the new value. Each time the arc animator repeats, flipDirection toggles between
 * shrinking and growing and shifts rotationOffset so the drawn segment carries on without a jump.
 * start and stop gate both animators through the running flag.
 */
package com.garlelia.android.crew.ui.common.onboarding

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.util.Property
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator

class CircularProgressDrawable(color: Int, private val strokeWidth: Float) : Drawable(), Animatable {
    /**
     * True while the drawn segment grows (sweep arc + 30) and false while it shrinks (sweep 360 -
     * arc - 30); toggled on each repeat of the arc animator.
     */
    private var reversed = false
    /**
     * Degrees subtracted from angle in draw; it advances by 60 on every second flip and is kept in
     * 0..359 by the modulo.
     */
    private var rotationOffset = 0f
    private var angle = 0f
    private var arc = 0f
    private var running = false
    private val angleProperty: Property<CircularProgressDrawable, Float> = AngleProperty(Float::class.java)
    private val arcProperty: Property<CircularProgressDrawable, Float> = ArcProperty(Float::class.java)
    private val arcBounds = RectF()
    private val paint = Paint()

    private lateinit var angleAnimator: ObjectAnimator
    private lateinit var arcAnimator: ObjectAnimator

    init {
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth
        paint.color = color
        initAnimators()
    }

    /**
     * The 60-degree step keeps the segment continuous across a flip. Shrinking ends with arc 300,
     * giving start angle - off + 300 and sweep 30. Growing then restarts with arc 0 and offset off
     * + 60, giving start angle - off - 60, the same point modulo 360, and sweep 30. The way back
     * needs no shift: growing ends at start angle - off with sweep 330, exactly where shrinking
     * begins with arc 0.
     */
    private fun flipDirection() {
        reversed = !reversed

        if (reversed) {
            rotationOffset = (rotationOffset + 60) % 360
        }
    }

    fun setAngle(value: Float) {
        angle = value
        invalidateSelf()
    }

    /**
     * Example with angle 90, offset 0 and arc 100: shrinking draws from 190 and sweeps 230, while
     * growing draws from 90 and sweeps 130. The 30-degree term keeps the visible segment between
     * 30 and 330 degrees at both extremes.
     */
    override fun draw(canvas: Canvas) {
        var realStartAngle = angle - rotationOffset
        var realSweepAngle = arc
        if (reversed) {
            realSweepAngle += 30f
        } else {
            realStartAngle += arc
            realSweepAngle = 360 - realSweepAngle - 30
        }
        canvas.drawArc(arcBounds, realStartAngle, realSweepAngle, false, paint)
    }

    fun setArc(value: Float) {
        arc = value
        invalidateSelf()
    }

    /**
     * Insets the oval by half the stroke width plus half a pixel on each side, so the stroke,
     * which is centred on the oval's edge, stays inside the bounds; until this runs, arcBounds is
     * empty.
     */
    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        arcBounds.left = bounds.left + strokeWidth / 2f + .5f
        arcBounds.right = bounds.right - strokeWidth / 2f - .5f
        arcBounds.top = bounds.top + strokeWidth / 2f + .5f
        arcBounds.bottom = bounds.bottom - strokeWidth / 2f - .5f
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    /**
     * Only the ring is painted, so the rest of the bounds stays see-through.
     */
    override fun getOpacity(): Int {
        return PixelFormat.TRANSPARENT
    }

    override fun isRunning(): Boolean {
        return running
    }

    /**
     * The running check means repeated calls leave animators that are already running alone.
     */
    override fun start() {
        if (isRunning) {
            return
        }
        running = true
        angleAnimator.start()
        arcAnimator.start()
        invalidateSelf()
    }

    /**
     * Cancelling leaves angle and arc at their current values, so the final invalidate redraws the
     * last frame.
     */
    override fun stop() {
        if (!isRunning) {
            return
        }
        running = false
        angleAnimator.cancel()
        arcAnimator.cancel()
        invalidateSelf()
    }

    fun getAngle(): Float {
        return angle
    }

    fun getArc(): Float {
        return arc
    }

    private fun initAnimators() {
        // Turns the ring toward 360 degrees over 2 seconds at constant speed and repeats without
        // end.
        angleAnimator = ObjectAnimator.ofFloat(this, angleProperty, 360f)
        angleAnimator.interpolator = LINEAR_INTERPOLATOR
        angleAnimator.duration = 2000L
        angleAnimator.repeatMode = ValueAnimator.RESTART
        angleAnimator.repeatCount = ValueAnimator.INFINITE

        // Each 600 ms cycle moves arc toward 300 with deceleration; the repeat callback below is
        // what alternates shrinking and growing.
        arcAnimator = ObjectAnimator.ofFloat(this, arcProperty, 300f)
        arcAnimator.interpolator = DECELERATE_INTERPOLATOR
        arcAnimator.duration = 600L
        arcAnimator.repeatMode = ValueAnimator.RESTART
        arcAnimator.repeatCount = ValueAnimator.INFINITE
        arcAnimator.addListener(object: Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {

            }

            // Runs once per arc cycle; the other three callbacks do nothing.
            override fun onAnimationRepeat(animation: Animator) {
                flipDirection()
            }

            override fun onAnimationStart(animation: Animator) {

            }
        })
    }

    /**
     * Lets ObjectAnimator read and write angle through getAngle and setAngle; ArcProperty does the
     * same for arc.
     */
    private class AngleProperty(type: Class<Float>):
        Property<CircularProgressDrawable, Float>(type, "angle") {

        override fun get(drawable: CircularProgressDrawable): Float {
            return drawable.getAngle()
        }

        override fun set(drawable: CircularProgressDrawable, value: Float) {
            drawable.setAngle(value)
        }
    }

    private class ArcProperty(type: Class<Float>):
        Property<CircularProgressDrawable, Float>(type, "arc") {

        override fun get(drawable: CircularProgressDrawable): Float {
            return drawable.getArc()
        }

        override fun set(drawable: CircularProgressDrawable, value: Float) {
            drawable.setArc(value)
        } }

    companion object {
        private val LINEAR_INTERPOLATOR: Interpolator = LinearInterpolator()
        private val DECELERATE_INTERPOLATOR: Interpolator = DecelerateInterpolator()
    }
}
