package com.garlelia.android.crew.ui.common.onboarding

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

/**
 * The onboarding button that turns into a progress ring when pressed: [showProgress] clears the
 * label, draws the spinner ([CircularProgressDrawable]) and fills a ring ([RingArcDrawable]) once
 * round, then runs the given action. The button stays disabled from then on, so the action runs
 * once per press.
 */
class CircularProgressButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.buttonStyle
) : AppCompatButton(context, attrs, defStyleAttr) {

    private val strokeWidthPx = resources.displayMetrics.density * STROKE_WIDTH_DP

    private var spinner: CircularProgressDrawable? = null
    private var ring: RingArcDrawable? = null

    fun showProgress(action: OnboardingAction) {
        // A second press while the ring fills is ignored.
        if (spinner != null) return
        isEnabled = false
        text = null

        val size = minOf(width, height)
        val spinnerDrawable = CircularProgressDrawable(currentTextColor, strokeWidthPx)
        val ringDrawable = RingArcDrawable(size, strokeWidthPx.toInt(), currentTextColor)
        spinnerDrawable.callback = this
        ringDrawable.callback = this
        spinner = spinnerDrawable
        ring = ringDrawable
        spinnerDrawable.start()

        ValueAnimator.ofFloat(0f, FULL_TURN).apply {
            duration = FILL_DURATION_MS
            addUpdateListener {
                ringDrawable.setSweepAngle(it.animatedValue as Float)
                invalidate()
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    spinnerDrawable.stop()
                    action.perform()
                }
            })
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Both drawables sit in a centred square as large as the button's shorter side.
        val size = minOf(width, height)
        val left = (width - size) / 2
        val top = (height - size) / 2
        spinner?.let {
            it.setBounds(left, top, left + size, top + size)
            it.draw(canvas)
        }
        ring?.let {
            it.setBounds(left, top, left + size, top + size)
            it.draw(canvas)
        }
    }

    override fun verifyDrawable(who: Drawable): Boolean =
        who === spinner || who === ring || super.verifyDrawable(who)

    private companion object {
        const val STROKE_WIDTH_DP = 3f
        const val FULL_TURN = 360f
        const val FILL_DURATION_MS = 800L
    }
}
