/*
 * Keeps the default add, remove and move animations but makes item changes appear instantly.
 */
package app.base

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

/**
 * [RecyclerView.ItemAnimator] implementation which finishes change animations immediately, so no animations
 * are visible when items are being updated.
 */
open class ChangeFreeItemAnimator : DefaultItemAnimator() {
    /**
     * Each holder's change is reported finished at once, and returning false means no pending
     * animation is queued for runPendingAnimations.
     */
    override fun animateChange(oldHolder: RecyclerView.ViewHolder, newHolder: RecyclerView.ViewHolder, fromLeft: Int, fromTop: Int, toLeft: Int, toTop: Int): Boolean {
        dispatchChangeFinished(oldHolder, true)
        if (oldHolder !== newHolder) {
            dispatchChangeFinished(newHolder, false)
        }
        return false
    }

    /**
     * Returning true lets RecyclerView rebind the same holder on change, so only one finish is
     * usually dispatched.
     */
    override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder): Boolean {
        return true
    }

    override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder, payloads: List<Any>): Boolean {
        return true
    }

    companion object
}
