/*
 * Handles vertical reordering by long-press drag in a RecyclerView. Each swap is reported through
 * onItemMoved while the drag is in progress. When the view is released, one onDragEnded reports
 * the start and final positions. The start position is saved in onSelectedChanged when dragging
 * begins, and clearView reads it and then clears it. Swiping is disabled and only subtask rows
 * accept drops.
 */
package io.crew.tasks.upsert

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

class ItemDragCallback(
    private val listener: DragListener,
) : ItemTouchHelper.Callback() {

    // Adapter position at which the current drag started.
    private var pendingPosition: Int? = null

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // Reports nothing when no drag was recorded. Dragging row 2 down to 4 gives
        // onItemMoved(2,3), then (3,4), then onDragEnded(2,4).
        pendingPosition?.let { position ->
            listener.onDragEnded(from = position, to = viewHolder.bindingAdapterPosition)
        }
        // Clearing the position stops a later clearView without a drag from reporting it again.
        pendingPosition = null
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        val from = viewHolder.bindingAdapterPosition
        val to = target.bindingAdapterPosition
        listener.onItemMoved(from, to)
        // Returning true tells ItemTouchHelper the move was accepted, so the listener must have
        // moved the item before the next swap is measured.
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int = makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            // Only the drag state records a position. On release, the idle callback passes a null
            // holder, and the saved value stays for clearView.
            pendingPosition = viewHolder?.bindingAdapterPosition
        }
    }

    override fun canDropOver(
        recyclerView: RecyclerView,
        current: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder,
    ): Boolean = target.itemViewType == UpsertViewItemType.SUBTASK.ordinal

    override fun isItemViewSwipeEnabled(): Boolean = false

    override fun isLongPressDragEnabled(): Boolean = true

    interface DragListener {

        fun onItemMoved(from: Int, to: Int)
        fun onDragEnded(from: Int, to: Int)
    }
}
