/*
 * Turns a calendar item's memberships into member rows. Only assigned or replacement-requested
 * memberships are kept. Each is joined with visiting metadata and with weekly time stats keyed by
 * user id, and gets a subtitle made of an organization role and scheduled hours.
 */
package calendar.detail.viewitem

import android.content.Context
import app.calendar.CalendarItem
import app.calendar.CalendarItemMembership
import app.calendar.VisitingMemberMetadata
import app.calendar.WeekTimeStats
import app.calendar.hasExternalInfo
import app.membership.TeamMembership
import app.resources.StringIds
import io.crew.android.models.calendaritems.CalendarItemMembershipStatus
import java.util.concurrent.TimeUnit

fun CalendarItem.buildAssignedMemberItems(
  context: Context,
  weeklySummaries: Map<String, WeekTimeStats>,
  organizationMemberships: Map<String, TeamMembership>,
): List<AssignedMemberViewItem>? {
  // A missing membership list yields null rather than an empty list.
  val calendarItemMemberships = memberships ?: return null
  return calendarItemMemberships
      .filter {
        it.status == CalendarItemMembershipStatus.ASSIGNED ||
            it.status == CalendarItemMembershipStatus.REPLACEMENT_REQUESTED
      }
      .map {
        // A membership without a user throws IllegalArgumentException, which aborts the whole
        // list.
        val user = requireNotNull(it.user) { "CalendarItem membership user is null" }
        val userId = user.id
        val visitingMetadata = findMembershipByUserId(userId)
        val percent = weeklySummaries[userId]
            ?.totalTimePercent
            ?: 0
        // A missing weekly summary gives percent 0. clampedPercent subtracts 100 only once, so 130
        // gives 30 and 250 gives 150. isExternal is read from the calendar item, so every row gets
        // the same value.
        AssignedMemberViewItem(
            user,
            visitingMetadata?.position,
            statusText = buildMembershipSubtitle(
                this,
                it,
                weeklySummaries[userId]?.totalTimeScheduled,
                organizationMemberships,
                context,
            ),
            percent = percent,
            clampedPercent = if (percent > 100) percent - 100 else percent,
            isVisiting = visitingMetadata != null,
            isExternal = hasExternalInfo()
        )
      }
}

private fun buildMembershipSubtitle(
  calendarItem: CalendarItem,
  membership: CalendarItemMembership,
  hours: Long?,
  organizationMemberships: Map<String, TeamMembership>,
  context: Context,
): String {
  val adminPosition = organizationMemberships[membership.userId?.id]

  // A company title wins. Without one, admins get the admin string and everyone else gets no role
  // text.
  val roleText = adminPosition?.profile?.companyTitle ?: if (adminPosition?.isAdmin == true) {
    context.getString(StringIds.admin)
  } else {
    null
  }

  // Scheduled time arrives in milliseconds and is truncated to whole hours, so 5,400,000 ms shows
  // as 1.
  val hoursText = hours
      ?.let { context.getString(StringIds.x_hr_scheduled, TimeUnit.MILLISECONDS.toHours(it)) }

  // Null parts are dropped, so the result is a single part with no separator, or an empty string
  // when both are missing.
  return listOfNotNull(roleText, hoursText).joinToString(context.getString(StringIds.dot_separator))
}

private fun CalendarItem.findMembershipByUserId(userId: String?): VisitingMemberMetadata? {
  // A missing metadata map or user entry gives null, and the member counts as not visiting.
  val metaData = visitingMemberMetadata ?: return null
  return metaData[userId]
}
