package com.garlelia.android.crew.ui.message

import android.animation.Animator

/**
 * Listener that will be called when an animation has ended (no matter whether
 * it is cancelled or finished).
 */
internal class OnAnimationFinishListener(
    private val onFinish: () -> Unit
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        // nop
    }

    override fun onAnimationEnd(animation: Animator) {
        onFinish()
    }

    /**
     * Animator also reports end after a cancel, so onFinish can run twice for one cancelled
     * animation.
     */
    override fun onAnimationCancel(animation: Animator) {
        onFinish()
    }

    override fun onAnimationRepeat(animation: Animator) {
        // nop
    }
}
