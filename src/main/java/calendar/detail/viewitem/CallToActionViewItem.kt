/*
 * Row model pairing a calendar item id with the action it offers; view type 2 places it after the
 * fan-out row.
 */
package calendar.detail.viewitem

import com.garlelia.android.crew.R
import io.crew.calendar.detail.ActionItem

data class CallToActionViewItem(
  val calendarItemId: String,
  val uiAction: ActionItem
) : ViewItem(VIEW_TYPE, R.layout.detail_viewitem_call_to_action) {
  companion object {
    const val VIEW_TYPE = 2
  }
}
