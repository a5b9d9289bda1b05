/*
 * Builds the single row for the time-off requester: the creator is looked up in userCache,
 * approved or denied items get a label, and the weekly time percentage comes from weeklySummaries
 * keyed by user id.
 */
package calendar.detail.viewitem

import android.content.Context
import app.calendar.CalendarItem
import app.calendar.WeekTimeStats
import app.listdiff.ObservableStore
import app.model.User
import app.resources.StringIds
import io.crew.android.models.calendaritems.CalendarItemStatus
import io.crew.android.models.calendaritems.CalendarItemType

/**
 * Builds a single [TimeOffMemberViewItem] for the user who requested time off, if the [CalendarItem] is a TIME_OFF type.
 */
internal fun CalendarItem.timeOffMemberItems(
  context: Context,
  weeklySummaries: Map<String, WeekTimeStats>,
  userCache: ObservableStore<User>
): List<TimeOffMemberViewItem>? {
  if (type != CalendarItemType.TIME_OFF) {
    return null
  }
  // Both lookups throw, unlike the summary text, which falls back to an unknown user.
  val userId = createdById?.id ?: throw IllegalStateException("No created by id")
  val user = userCache[userId] ?: throw IllegalStateException("User not found")
  val statusText = when (status) {
    CalendarItemStatus.APPROVED -> context.getString(StringIds.approved)
    CalendarItemStatus.DENIED -> context.getString(StringIds.denied)
    else -> null
  }
  val weekStats = weeklySummaries[userId]
  // A user without weekly stats shows 0 percent.
  val totalTimePercent = weekStats?.totalTimePercent ?: 0
  // Above 100 the last value keeps only the excess, e.g. 130 gives 30; otherwise it equals the
  // percentage.
  return listOf(
    TimeOffMemberViewItem(
      user,
      statusText,
      totalTimePercent,
      if (totalTimePercent > 100) totalTimePercent - 100 else totalTimePercent
    )
  )
}
