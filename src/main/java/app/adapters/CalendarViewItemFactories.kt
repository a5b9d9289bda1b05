package app.adapters

import app.calendar.CalendarItem
import app.calendar.Shoutout
import app.calendar.WeekTimeStats
import app.membership.TeamMembership
import app.model.User
import com.garlelia.android.crew.ui.schedule.CalendarViewItemType
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Days
import schedule.TimeWorkedSoFarThisWeek

/**
 * Builders for the calendar rows that stand for something other than one calendar item: day
 * headers, the schedule reminder, photo schedules, the weekly hours update and the post-open-shift
 * prompt. Each carries a placeholder CalendarItem whose id and start place the row in the sorted
 * list; isFirstItem becomes the row's create option.
 */

private fun placeholderItem(id: String, start: Long): CalendarItem =
    CalendarItem(id = id, createdAt = 0, updatedAt = 0, start = start)

private fun isCurrentYear(millis: Long, orgTimeZone: DateTimeZone): Boolean =
    DateTime(millis, orgTimeZone).year == DateTime.now(orgTimeZone).year

/**
 * The header row of one day (EMPTY_ITEM), starting at this instant.
 */
fun DateTime.createSectionItem(
    orgTimeZone: DateTimeZone,
    deviceTimeZone: DateTimeZone,
    isFirstItem: Boolean
): CalendarViewItem = CalendarViewItem(
    calendarItem = placeholderItem("section$millis", millis),
    calendarItemType = CalendarViewItemType.EMPTY_ITEM,
    currentUserId = "",
    isCurrentYear = isCurrentYear(millis, orgTimeZone),
    orgTimeZone = orgTimeZone,
    deviceTimeZone = deviceTimeZone,
    showCreateOption = isFirstItem
)

/**
 * The reminder to post the next photo schedule, shown on this day.
 */
fun DateTime.createScheduleReminderItem(
    currentUserId: String,
    isAdmin: Boolean,
    isFirstItem: Boolean,
    orgTimeZone: DateTimeZone,
    deviceTimeZone: DateTimeZone
): CalendarViewItem = CalendarViewItem(
    calendarItem = placeholderItem("reminder$millis", millis),
    calendarItemType = CalendarViewItemType.SCHEDULE_REMINDER,
    currentUserId = currentUserId,
    isAdmin = isAdmin,
    isCurrentYear = isCurrentYear(millis, orgTimeZone),
    orgTimeZone = orgTimeZone,
    deviceTimeZone = deviceTimeZone,
    showCreateOption = isFirstItem
)

/**
 * The prompt to post an open shift, placed at the start of today in the organization's zone.
 */
fun createPostOpenShiftItem(
    activeUserId: String,
    isAdmin: Boolean,
    isFirstItem: Boolean,
    deviceTimeZone: DateTimeZone,
    orgTimeZone: DateTimeZone
): CalendarViewItem {
    val startOfToday = DateTime(orgTimeZone).withTimeAtStartOfDay().millis
    return CalendarViewItem(
        calendarItem = placeholderItem("post_open_shift", startOfToday),
        calendarItemType = CalendarViewItemType.POST_OPEN_SHIFT,
        currentUserId = activeUserId,
        isAdmin = isAdmin,
        isCurrentYear = true,
        orgTimeZone = orgTimeZone,
        deviceTimeZone = deviceTimeZone,
        showCreateOption = isFirstItem
    )
}

/**
 * The row of one photo schedule, at the schedule's start.
 */
fun Shoutout.fromPhotoSchedule(
    currentUserId: String,
    isAdmin: Boolean,
    isFirstItem: Boolean,
    orgTimeZone: DateTimeZone,
    deviceTimeZone: DateTimeZone,
    users: Map<String, User>
): CalendarViewItem = CalendarViewItem(
    calendarItem = placeholderItem(id.orEmpty(), start),
    calendarItemType = CalendarViewItemType.PHOTO_SCHEDULE,
    currentUserId = currentUserId,
    isAdmin = isAdmin,
    isCurrentYear = isCurrentYear(start, orgTimeZone),
    orgTimeZone = orgTimeZone,
    deviceTimeZone = deviceTimeZone,
    schedule = this,
    userMap = users,
    showCreateOption = isFirstItem
)

/**
 * One copy of a photo schedule row for each day from its start to its end (organization zone);
 * rows without a schedule stay as they are.
 */
fun CalendarViewItem.splitAcrossDays(): List<CalendarViewItem> {
    val schedule = schedule ?: return listOf(this)
    val firstDay = DateTime(schedule.start, orgTimeZone).withTimeAtStartOfDay()
    val lastDay = DateTime(schedule.end, orgTimeZone).withTimeAtStartOfDay()
    val days = Days.daysBetween(firstDay.toLocalDate(), lastDay.toLocalDate()).days.coerceAtLeast(0)
    return (0..days).map { offset ->
        val dayStart = firstDay.plusDays(offset).millis
        copy(startOverride = dayStart, idExtra = dayStart.toString())
    }
}

/**
 * The weekly hours update of one member, shown at the end of the week, with the time worked so
 * far and the member's organization membership.
 */
fun WeekTimeStats.fromWeekendUpdate(
    currentUserId: String,
    isAdmin: Boolean,
    isFirstItem: Boolean,
    orgTimeZone: DateTimeZone,
    deviceTimeZone: DateTimeZone,
    users: Map<String, User>,
    weekEnd: Long,
    currentOrgMember: TeamMembership?,
    timeWorkedDetails: TimeWorkedSoFarThisWeek?
): CalendarViewItem = CalendarViewItem(
    calendarItem = placeholderItem(weekId ?: id.orEmpty(), weekEnd),
    calendarItemType = CalendarViewItemType.WEEKEND_UPDATE,
    currentUserId = currentUserId,
    isAdmin = isAdmin,
    weeklyShiftSummary = this,
    organizationMembership = currentOrgMember,
    timeWorkedSoFarThisWeek = timeWorkedDetails,
    isCurrentYear = isCurrentYear(weekEnd, orgTimeZone),
    orgTimeZone = orgTimeZone,
    deviceTimeZone = deviceTimeZone,
    userMap = users,
    showCreateOption = isFirstItem
)
