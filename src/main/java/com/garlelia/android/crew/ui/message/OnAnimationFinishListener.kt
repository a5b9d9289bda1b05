package com.garlelia.android.crew.ui.message

import android.animation.Animator

/**
 * Listener that will be called when an animation has ended (no matter whether
 * it is cancelled or finished).
 */
internal class OnAnimationFinishListener(
    private val onFinish: () -> Unit
) : Animator.AnimatorListener {
    private var cancelled = false

    override fun onAnimationStart(animation: Animator) {
        // nop
    }

    override fun onAnimationEnd(animation: Animator) {
        if (cancelled) {
            cancelled = false
        } else {
            onFinish()
        }
    }

    /**
     * Animator also reports end after a cancel; that end is skipped so onFinish runs once
     * for a cancelled animation.
     */
    override fun onAnimationCancel(animation: Animator) {
        cancelled = true
        onFinish()
    }

    override fun onAnimationRepeat(animation: Animator) {
        // nop
    }
}
