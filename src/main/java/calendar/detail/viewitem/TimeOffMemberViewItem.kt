package calendar.detail.viewitem

import app.model.User
import com.garlelia.android.crew.R

/**
 * [ViewItem] subclass that represents the member item for time off [CalendarItem]s.
 */
data class TimeOffMemberViewItem(
  val user: User,
  val statusText: String?,
  val percent: Int,
  val clampedPercent: Int
) : ViewItem(4, R.layout.detail_viewitem_timeoff_membership) {
  /**
   * Matched by user id. When the other user has no id, base identity decides.
   */
  override fun isSameItem(another: ViewItem): Boolean {
    return if (another is TimeOffMemberViewItem) {
      another.user.id?.let { user.id == it } ?: super.isSameItem(another)
    } else super.isSameItem(another)
  }
}
