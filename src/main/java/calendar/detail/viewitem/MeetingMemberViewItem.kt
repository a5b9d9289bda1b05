/*
 * A meeting member row identified by user id, sorted with accepted members first, then pending,
 * then declined, and by full name within a status.
 */
package calendar.detail.viewitem

import app.model.User
import app.model.fullNameOrEmpty
import com.garlelia.android.crew.R
import io.crew.android.models.calendaritems.CalendarItemMembershipStatus

/**
 * [ViewItem] subclass that presents users in a meeting membership.
 */
data class MeetingMemberViewItem(
  val user: User,
  private val membershipStatus: CalendarItemMembershipStatus,
  val statusText: String?
) : ViewItem(
  4,
  R.layout.detail_viewitem_meeting_membership
) {

  private val membershipOrder = listOf(
    CalendarItemMembershipStatus.ACCEPTED,
    CalendarItemMembershipStatus.PENDING_RESPONSE,
    CalendarItemMembershipStatus.DECLINED
  )

  override fun isSameItem(another: ViewItem): Boolean {
    return if (another is MeetingMemberViewItem) {
      // Rows match when the other row's user id is non-null and equal; a null id there defers to
      // the base check.
      another.user.id?.let { user.id == it } ?: super.isSameItem(another)
    } else {
      super.isSameItem(another)
    }
  }

  override fun compareWithinType(other: ViewItem): Int {
    if (other !is MeetingMemberViewItem) {
      return super.compareWithinType(other)
    }

    // A status not in membershipOrder gets index -1 and sorts before accepted.
    val statusOrdering = membershipOrder.indexOf(membershipStatus)
      .compareTo(membershipOrder.indexOf(other.membershipStatus))
    if (statusOrdering != 0) {
      return statusOrdering
    }

    // String.compareTo is case-sensitive, so uppercase names sort before lowercase ones.
    return user.fullNameOrEmpty.compareTo(other.user.fullNameOrEmpty)
  }
}
