/*
 * Row model for one assigned member in the calendar detail list, treated as the same item when
 * user ids match and, within its view type, sorted by the user's name from nameOrEmpty.
 */
package calendar.detail.viewitem

import app.model.User
import app.model.nameOrEmpty
import com.garlelia.android.crew.R

data class AssignedMemberViewItem(
  val user: User,
  val position: String?,
  val statusText: String?,
  val percent: Int,
  val clampedPercent: Int,
  val isVisiting: Boolean,
  val isExternal: Boolean
) : ViewItem(VIEW_TYPE, R.layout.detail_viewitem_membership) {

  override fun isSameItem(other: ViewItem): Boolean {
    return when {
      other !is AssignedMemberViewItem -> super.isSameItem(other)
      // When the other row's user id is null, identity falls back to full data-class equality.
      other.user?.id != null -> user.id == other.user.id
      else -> super.isSameItem(other)
    }
  }

  override fun compareWithinType(other: ViewItem): Int {
    return when (other) {
      !is AssignedMemberViewItem -> super.compareWithinType(other)
      else -> user.nameOrEmpty.compareTo(other.user.nameOrEmpty)
    }
  }

  companion object {
    const val VIEW_TYPE = 4
  }
}
