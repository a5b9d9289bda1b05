/*
 * Maps meeting memberships to member rows with a localized status label, returning null when
 * memberships is null.
 */
package calendar.detail.viewitem

import android.content.Context
import app.calendar.CalendarItem
import app.resources.StringIds
import io.crew.android.models.calendaritems.CalendarItemMembershipStatus

/**
 * Builds the view items for each accepted, pending or declined member if the [CalendarItem.memberships] list is present.
 */
internal fun CalendarItem.meetingMemberItems(context: Context): List<MeetingMemberViewItem>? {
  return memberships?.filter {
    it.status == CalendarItemMembershipStatus.ACCEPTED || it.status == CalendarItemMembershipStatus.DECLINED || it.status == CalendarItemMembershipStatus.PENDING_RESPONSE
  }?.map {
    // A kept membership with a null user throws; the filter above limits statuses to the three
    // labelled below.
    MeetingMemberViewItem(
      user = it.user ?: throw IllegalArgumentException("CalendarItem membership user is null"),
      membershipStatus = it.status
        ?: throw IllegalArgumentException("CalendarItem membership status is null"),
      statusText = when (it.status) {
        CalendarItemMembershipStatus.ACCEPTED -> context.getString(StringIds.meeting_going)
        CalendarItemMembershipStatus.DECLINED -> context.getString(StringIds.meeting_cant_go)
        CalendarItemMembershipStatus.PENDING_RESPONSE -> context.getString(StringIds.meeting_invited)
        else -> throw IllegalStateException("Should not happen")
      }
    )
  }
}
