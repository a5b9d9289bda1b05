/*
 * Row model for one external user. It is treated as the same item when middleware ids match, and
 * it is sorted by name with a missing name counted as empty, so unnamed users sort first.
 */
package calendar.detail.viewitem

import app.calendar.ExternalUser
import com.garlelia.android.crew.R

data class ExternalUserViewItem(
  val externalUser: ExternalUser
) : ViewItem(VIEW_TYPE, R.layout.detail_viewitem_external_user) {
  override fun isSameItem(other: ViewItem): Boolean {
    return when {
      other !is ExternalUserViewItem -> super.isSameItem(other)
      // When the other row has no middleware id, identity falls back to full data-class equality.
      other.externalUser?.middlewareId != null -> externalUser.middlewareId == other.externalUser.middlewareId
      else -> super.isSameItem(other)
    }
  }

  override fun compareWithinType(other: ViewItem): Int {
    return when (other) {
      !is ExternalUserViewItem -> 0
      else -> (externalUser.name ?: "").compareTo(other.externalUser.name ?: "")
    }
  }

  companion object {
    const val VIEW_TYPE = 6
  }
}
