/*
 * Row model holding a calendar item's preformatted header details; view type 0 sorts it ahead of
 * the fan-out, action, member and external-user rows.
 */
package calendar.detail.viewitem

import com.garlelia.android.crew.R

data class ItemDetailsViewItem(
  val dateTitle: String,
  val timeTitle: String,
  val title: String?,
  val barColor: Int,
  val jobTitle: String?,
  val locationName: String?,
  val locationAddress: String?,
  val details: String?,
  val repeats: String?,
  val source: String?,
  val sourceUrl: String?
) : ViewItem(VIEW_TYPE, R.layout.detail_viewitem_item_details) {
  companion object {
    const val VIEW_TYPE = 0
  }
}
