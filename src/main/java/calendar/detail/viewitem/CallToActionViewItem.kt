package calendar.detail.viewitem

import app.resources.LayoutIds
import io.crew.calendar.detail.ActionItem

data class CallToActionViewItem(
  val calendarItemId: String,
  val uiAction: ActionItem
) : ViewItem(VIEW_TYPE, LayoutIds.detail_viewitem_call_to_action) {
  companion object {
    /**
     * Sorts after the fan-out row (1) and before members (4).
     */
    const val VIEW_TYPE = 2
  }
}
