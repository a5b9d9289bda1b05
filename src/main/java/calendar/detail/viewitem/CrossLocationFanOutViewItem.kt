/*
 * Row model for the cross-location fan-out control, holding its enabled state and target calendar
 * item id.
 */
package calendar.detail.viewitem

import com.garlelia.android.crew.R

data class CrossLocationFanOutViewItem(
  val enabled: Boolean,
  val calendarItemId: String
) : ViewItem(VIEW_TYPE, R.layout.detail_viewitem_cross_location_fan_out) {
  companion object {
    const val VIEW_TYPE = 1
  }
}
