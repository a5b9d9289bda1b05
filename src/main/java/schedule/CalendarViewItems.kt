/*
 * Turns calendar data into CalendarViewItem rows for the schedule list: day section headers, a
 * schedule reminder, per-day entries for meetings and multi-assignee shifts, and time-off entries.
 * toCalendarViewItems dispatches on item type to the per-day or time-off builders, which all end
 * in createCalendarViewItem with a day offset taken from getDayRange. Predicates classify items by
 * relevance and visibility to a user, and week helpers find the covering WeekRange and derive time
 * worked so far. Days are cut at midnight in the organization's time zone, while "today" comes
 * from DateTime() in the default zone.
 */
package schedule

import app.adapters.CalendarViewItem
import app.adapters.createScheduleReminderItem
import app.adapters.createSectionItem
import app.agenda.model.CalendarViewItemParams
import app.calendar.CalendarItem
import app.calendar.Shoutout
import app.calendar.UserWeekId
import app.calendar.WeekRange
import app.calendar.WeekTimeStats
import app.calendar.getDayRange
import app.calendar.endMillis
import app.calendar.startMillis
import app.calendar.hasActiveMember
import app.calendar.hasMemberAwaitingReplacement
import app.calendar.hasMemberInReview
import app.calendar.isApprovedTimeOff
import app.calendar.isApprovedTimeOffRequestedBy
import app.calendar.isAssignedTo
import app.calendar.isDateOnly
import app.calendar.isMultiAssigneeShift
import app.calendar.isOpenAndMultiAssignee
import app.calendar.isOpenOrPending
import app.calendar.isPendingTimeOffRequestedBy
import app.job.model.Job
import app.model.User
import com.garlelia.android.crew.ui.schedule.CalendarViewItemType
import io.crew.android.models.calendaritems.CalendarItemType
import location.LocationRecord
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Days
import java.util.concurrent.TimeUnit

/**
 * Only counts multi-assignee, timed shifts that start inside [rangeStart, rangeEnd) and have a
 * member awaiting replacement for this user. A shift starting before rangeStart is dropped, not
 * clipped. One running past rangeEnd is cut: start 100, end 250, rangeEnd 200 adds 100. An empty
 * list sums to 0.
 */
fun List<CalendarItem>.totalMillisInRange(rangeStart: Long, rangeEnd: Long, currentUserId: String): Long {
    return filter { !it.isDateOnly && it.isMultiAssigneeShift && it.startMillis in rangeStart until rangeEnd && it.hasMemberAwaitingReplacement(currentUserId)}
        .map { it.endMillis.coerceAtMost(rangeEnd) - it.startMillis }.sum()
}

/**
 * Builds a synthetic calendar item that carries only the id and start, with timestamps of 0, so
 * that one MULTI_DAY_TIME_OFF row can stand for a group of time-off items.
 */
fun buildTimeOffItem(
        id: String,
        presetStartTime: Long,
        currentUserId: String,
        orgTimeZone: DateTimeZone,
        deviceTimeZone: DateTimeZone,
        isAdmin: Boolean,
        users: Map<String, User>,
        approvedTimeOffs: Set<String>,
        calendarItemIds: Set<String>
): CalendarViewItem {
    return CalendarViewItem(
            calendarItem = CalendarItem(id = id, createdAt = 0, updatedAt = 0, start = presetStartTime),
            calendarItemType = CalendarViewItemType.MULTI_DAY_TIME_OFF,
            currentUserId = currentUserId,
            isAdmin = isAdmin,
            isCurrentYear = isInCurrentYear(presetStartTime, orgTimeZone),
            orgTimeZone = orgTimeZone,
            deviceTimeZone = deviceTimeZone,
            userMap = users,
            approvedTimeOffs = approvedTimeOffs,
            calenderItemIds = calendarItemIds
    )
}

/**
 * Both endpoints are cut to midnight in the org zone and the day range is inclusive, so Mon 10:00
 * to Wed 09:00 gives three section items. An upper endpoint on an earlier day gives a negative
 * count, an empty range and an empty list.
 */
fun CalendarViewItemParams.buildDayItems(): List<CalendarViewItem> {
    val dateRange = this.range
    val orgTimeZone = this.orgTimeZone
    val deviceTimeZone = this.deviceTimeZone
    val startDay = DateTime(dateRange.lowerEndpoint()).toDateTime(orgTimeZone).withTimeAtStartOfDay()
    val endDay = DateTime(dateRange.upperEndpoint()).toDateTime(orgTimeZone).withTimeAtStartOfDay()

    return (0..Days.daysBetween(startDay.toLocalDate(), endDay.toLocalDate()).days)
        .map {
            val forDayDateTime = startDay.plusDays(it).withTimeAtStartOfDay()
            forDayDateTime.createSectionItem(orgTimeZone, deviceTimeZone, isFirstItem = true)
        }
}

/**
 * Places the reminder on the later of today's midnight and the day after the latest shoutout end.
 * For example, an end of Tue 15:00 gives Wed 00:00 in the org zone. With no shoutouts, latestTime
 * is 0, so today wins.
 */
fun Collection<Shoutout>.buildLatestDayItem(
    currentUserId: String,
    orgTimeZone: DateTimeZone,
    deviceTimeZone: DateTimeZone,
    isAdmin: Boolean
): CalendarViewItem {
    val latestTime = maxByOrNull { it.end }
        ?.let { DateTime(it.end, orgTimeZone).plusDays(1).withTimeAtStartOfDay().millis } ?: 0L

    return DateTime().withTimeAtStartOfDay().millis.coerceAtLeast(latestTime).let { time ->
        DateTime(time, orgTimeZone).withTimeAtStartOfDay().createScheduleReminderItem(
            currentUserId,
            isAdmin,
            false,
            orgTimeZone,
            deviceTimeZone
        )
    }
}

/**
 * Today's midnight is taken in the JVM default zone, not the org zone.
 */
fun Collection<WeekRange>.findCurrentRange(): WeekRange? = findCoveringRange(DateTime().withTimeAtStartOfDay().millis)

fun Collection<WeekRange>.findCoveringRange(time: Long) : WeekRange? {
    // Both bounds are inclusive, and the first matching range wins if ranges touch or overlap.
    // Returns null when no range covers the time.
    return find { it.start <= time && time <= it.end }
}

fun CalendarItem.isOnOrAfterPreviousDay(
        time: Long,
        orgTimeZone: DateTimeZone
): Boolean = this.isOpenOrPending && this.startMillis >= DateTime(time, orgTimeZone).minusDays(1).millis

fun CalendarItem.isCurrentUsersShift(currentUserId: String): Boolean =
        this.isMultiAssigneeShift && this.isAssignedTo(currentUserId)

/**
 * Narrower than isVisibleToUser: being in review or an open multi-assignee shift does not count
 * here.
 */
fun CalendarItem.isRelevantToUser(currentUserId: String): Boolean {
    val isActiveMember = this.hasActiveMember(currentUserId)
    val isPendingTimeOff = this.isPendingTimeOffRequestedBy(currentUserId)
    return this.isApprovedTimeOffRequestedBy(currentUserId) || isPendingTimeOff || isActiveMember
}


/**
 * We show items that the user is assigned to, or
 * might be assigned to while the manager keeps it open.
 * But don't show multi-person shifts other people are assigned to.
 */
fun CalendarItem.isVisibleToUser(currentUserId: String): Boolean {
    val isActiveMember = this.hasActiveMember(currentUserId)
    val isInReview = this.hasMemberInReview(currentUserId)
    // Open multi-assignee shifts are visible to every user, whatever their membership.
    val isOpen = this.isOpenAndMultiAssignee
    val isApprovedTimeOff = this.isApprovedTimeOffRequestedBy(currentUserId)
    val isPendingTimeOff = this.isPendingTimeOffRequestedBy(currentUserId)
    return isActiveMember
            || isInReview
            || isOpen
            || isPendingTimeOff
            || isApprovedTimeOff
}

/**
 * Returns null if there is no current week, or no definition for this stats' weekId. Otherwise it
 * compares week starts: an earlier week reports all scheduled time, a later one 0, and the current
 * one the caller's pastTimeMillis.
 */
fun WeekTimeStats.computeTimeWorkedSoFarThisWeek(params: CalendarViewItemParams, pastTimeMillis: Long): TimeWorkedSoFarThisWeek? {
    val currentWeekRange = params.currentWeekDefinition ?: return null
    val weekDefinition = params.weekDefinitions[weekId] ?: return null
    val userWeekId = UserWeekId(params.currentUserId, weekId)
    return when {
        weekDefinition.start < currentWeekRange.start -> {
            // All time is in the past
            TimeWorkedSoFarThisWeek(userWeekId, totalTimeScheduled)
        }

        weekDefinition.start > currentWeekRange.end -> {
            // In the future
            TimeWorkedSoFarThisWeek(userWeekId, 0L)
        }

        weekDefinition.start == currentWeekRange.start -> {
            TimeWorkedSoFarThisWeek(userWeekId, pastTimeMillis)
        }
        else -> null
    }
}

/**
 * The start is shifted by dayOffset whole 24-hour days, for example start 1,000 with offset 2
 * gives 172,801,000. That one value drives the year check, idExtra and startOverride, so each
 * day's copy gets a distinct id. A null start gives a null id and override and counts as the
 * current year. Missing location or job ids resolve to null.
 */
fun CalendarItem.createCalendarViewItem(
    params: CalendarViewItemParams,
    viewItemType: CalendarViewItemType,
    users: Map<String, User>,
    locations: Map<String, LocationRecord>,
    jobs: Map<String, Job>,
    dayOffset: Int
): CalendarViewItem = CalendarViewItem(
    calendarItem = this,
    calendarItemType = viewItemType,
    currentUserId = params.currentUserId,
    isAdmin = params.isAdmin,
    isCurrentYear = isInCurrentYear(addDaysToMillis(start, dayOffset), params.orgTimeZone),
    orgTimeZone = params.orgTimeZone,
    deviceTimeZone = params.deviceTimeZone,
    userMap = users,
    orgHasShiftCovers = params.hasShiftCovers,
    location = locations[locationId?.id],
    idExtra = addDaysToMillis(start, dayOffset)?.toString(),
    startOverride = addDaysToMillis(start, dayOffset),
    job = jobs[jobId?.id]
)

/**
 * Emits one synthetic row per key, in the map's key order, with id "multi" plus the key. Its
 * approvedTimeOffs holds the creator ids of that key's items, skipping items with no creator, and
 * calendarItemIds holds their ids.
 */
fun Map<Long, List<CalendarItem>>.buildMultiDayItems(
    currentUserId: String,
    orgTimeZone: DateTimeZone,
    deviceTimeZone: DateTimeZone,
    isAdmin: Boolean,
    users: Map<String, User>
): Collection<CalendarViewItem> =

    keys.map { timestamp ->
        buildTimeOffItem(
            id = "multi$timestamp",
            presetStartTime = timestamp,
            currentUserId = currentUserId,
            orgTimeZone = orgTimeZone,
            deviceTimeZone = deviceTimeZone,
            isAdmin = isAdmin,
            users = users,
            approvedTimeOffs = this[timestamp]?.mapNotNull { it.createdById?.id }?.toSet() ?: emptySet(),
            calendarItemIds = this[timestamp]?.map { it.id }?.toSet() ?: emptySet()
        )
    }

// One view item for each day the calendar item spans.
fun CalendarItem.buildItemsForEachDay(
    params: CalendarViewItemParams,
    users: Map<String, User>,
    locations: Map<String, LocationRecord>,
    jobs: Map<String, Job>
): List<CalendarViewItem> =
    getDayRange().map { createCalendarViewItem(params, CalendarViewItemType.CALENDAR_ITEM, users, locations, jobs, it) }

/**
 * Approved time off is either dropped or shown once per day it spans, depending on
 * includeApprovedTimeOff. Unapproved time off appears as a single row at offset 0, and only to its
 * creator or an admin.
 */
fun CalendarItem.buildTimeOffItems(
    params: CalendarViewItemParams,
    users: Map<String, User>,
    locations: Map<String, LocationRecord>,
    jobs: Map<String, Job>,
    includeApprovedTimeOff: Boolean
): List<CalendarViewItem> {
    // An item with no creator is never the user's own.
    val isOwnTimeOff = createdById?.id == params.currentUserId
    val isAdmin = params.isAdmin
    val isApproved = this.isApprovedTimeOff
    return if (isApproved && !includeApprovedTimeOff) {
        emptyList()
    } else if (isApproved && includeApprovedTimeOff) {
        getDayRange().map { createCalendarViewItem(params, CalendarViewItemType.CALENDAR_ITEM, users, locations, jobs, it) }
    } else if (!isOwnTimeOff && !isAdmin) {
        // Other people's unapproved time off is only shown to admins
        emptyList()
    } else {
        listOf(createCalendarViewItem(params, CalendarViewItemType.CALENDAR_ITEM, users, locations, jobs, 0))
    }
}

/**
 * Any type other than meeting, multi-assignee shift or time off throws, so callers must filter
 * types first.
 */
fun CalendarItem.toCalendarViewItems(
    params: CalendarViewItemParams,
    users: Map<String, User>,
    locations: Map<String, LocationRecord>,
    jobs: Map<String, Job>,
    includeApprovedTimeOff: Boolean
): List<CalendarViewItem> =
    when (type) {
        CalendarItemType.MEETING, CalendarItemType.MULTI_ASSIGNEE_SHIFT -> buildItemsForEachDay(params, users, locations, jobs)
        CalendarItemType.TIME_OFF -> buildTimeOffItems(params, users, locations, jobs, includeApprovedTimeOff)
        else -> throw IllegalStateException("Unknown calendar item type")
    }

/**
 * True when the instant falls in the organization's current year; a missing instant counts as
 * this year, so no year is shown for it.
 */
private fun isInCurrentYear(millis: Long?, orgTimeZone: DateTimeZone): Boolean =
    millis?.let { DateTime(it, orgTimeZone).year == DateTime.now(orgTimeZone).year } ?: true

// Shifts the given millis by whole days; null if either value is missing.
private fun addDaysToMillis(millis: Long?, days: Int?): Long? =
    if (days != null && millis != null) millis + TimeUnit.DAYS.toMillis(days.toLong()) else null
