package io.crew.home.inbox

import android.content.res.Resources
import android.graphics.Canvas
import android.util.TypedValue
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import app.resources4.toVisible
import app.resources4.setInvisible

/**
 * ItemTouchHelper.Callback that handles swipe gestures for inbox items.
 *
 * @property keepViewVisibleAfterSwipe Checked for the swiped position; when true, the item's root view is hidden
 * @property onItemSwiped Callback when an item is swiped with its position and whether it was swiped left
 */
class InboxSwipeCallback(
  resources: Resources,
  private val keepViewVisibleAfterSwipe: (Int) -> Boolean,
  private val onItemSwiped: (position: Int, swipedLeft: Boolean) -> Unit,
) : ItemTouchHelper.SimpleCallback(
  0, // Drag directions (none)
  ItemTouchHelper.LEFT // Swipe directions (left only)
) {
  private val swipeThresholdPx = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    128f, // 128dp in pixels
    resources.displayMetrics,
  )

  /**
   * Five times the default speed, so a fling alone rarely dismisses a row.
   */
  override fun getSwipeEscapeVelocity(defaultValue: Float): Float =
    defaultValue * 5

  override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float =
    0.75f // 75% swipe threshold

  override fun onMove(
    recyclerView: RecyclerView,
    viewHolder: RecyclerView.ViewHolder,
    target: RecyclerView.ViewHolder,
  ): Boolean = false // No drag support

  override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
    if (viewHolder is InboxItemViewHolder.InboxEntryViewHolder) {
      // The holder is recycled, and only this child was moved in onChildDraw, so it must be reset
      // here.
      viewHolder.bindings.swipeableContent.translationX = 0f
    }
    super.clearView(recyclerView, viewHolder)
  }

  /**
   * Super is not called, so the row itself never moves; only the content slides over the
   * background.
   */
  override fun onChildDraw(
    c: Canvas,
    recyclerView: RecyclerView,
    viewHolder: RecyclerView.ViewHolder,
    dX: Float,
    dY: Float,
    actionState: Int,
    isCurrentlyActive: Boolean,
  ) {
    val inboxViewHolder = viewHolder as? InboxItemViewHolder.InboxEntryViewHolder ?: return
    // Alpha reaches full at 128dp of drag, independent of the swipe threshold: a 64dp drag gives
    // 0.5, and anything past 128dp stays at 1.
    val referenceDx = (abs(dX) / swipeThresholdPx).coerceAtMost(1f)
    inboxViewHolder.bindings.swipeBackground.visibility = isCurrentlyActive.toVisible()
    inboxViewHolder.bindings.swipeBackground.alpha = referenceDx
    inboxViewHolder.bindings.swipeableContent.translationX = dX
  }

  override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    // Swipes on rows no longer bound to a position are dropped.
    viewHolder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { position ->
      val inboxViewHolder =
        viewHolder as? InboxItemViewHolder.InboxEntryViewHolder ?: return@let
      if (keepViewVisibleAfterSwipe(position)) {
        inboxViewHolder.bindings.root.setInvisible()
      }
      // Only left swipes are enabled, so this is true for every swipe.
      onItemSwiped(position, direction == ItemTouchHelper.LEFT)
    }
  }

  companion object
}
