package app.adapters

import app.calendar.isAdditionRequested
import app.calendar.isAssignedTo
import app.calendar.isMeeting
import app.calendar.isMultiAssigneeShift
import app.calendar.isOpenShift
import app.calendar.isReplacementRequested
import calendar.filter.ui.CalendarFilters
import com.garlelia.android.crew.ui.schedule.CalendarViewItemType
import io.crew.android.models.calendaritems.CalendarItemType
import io.crew.calendar.filter.CalendarGeneralFilter

/**
 * Whether this row passes the calendar filters. An empty group applies no filter, so with nothing
 * selected every row passes; rows that are neither shifts, time off, meetings nor photo schedules
 * (reminders, empty days, weekend updates) always pass.
 *
 * Shifts are checked against the shift options, or the cross-location options when the shift was
 * fanned out across locations, and against the selected jobs. Time off, meetings and photo
 * schedules are checked against the general options.
 */
fun CalendarViewItem.matchesFilters(filters: CalendarFilters): Boolean {
    val item = calendarItem
    return when {
        calendarItemType in ALWAYS_SHOWN -> true
        calendarItemType == CalendarViewItemType.PHOTO_SCHEDULE ->
            filters.general.isEmpty() || CalendarGeneralFilter.PHOTO_SCHEDULES in filters.general
        calendarItemType == CalendarViewItemType.MULTI_DAY_TIME_OFF || item.type == CalendarItemType.TIME_OFF ->
            filters.general.isEmpty() || CalendarGeneralFilter.TIME_OFF in filters.general
        item.isMeeting ->
            filters.general.isEmpty() || CalendarGeneralFilter.MEETINGS in filters.general
        item.isMultiAssigneeShift -> matchesShiftFilters(filters)
        else -> true
    }
}

private fun CalendarViewItem.matchesShiftFilters(filters: CalendarFilters): Boolean {
    val item = calendarItem
    val options = if (item.crossLocationFanout == true) filters.crosslocation else filters.shifts
    // The shift options of a group are exclusive, so any selected one is the one that applies.
    val matchesOption = options.isEmpty() || options.any { option ->
        when (option) {
            CalendarGeneralFilter.SHIFTS_ALL -> true
            CalendarGeneralFilter.SHIFTS_ASSIGNED -> item.isAssignedTo(currentUserId)
            CalendarGeneralFilter.SHIFTS_REQUESTABLE -> item.isOpenShift
            CalendarGeneralFilter.SHIFTS_PENDING -> item.memberships.orEmpty().any { it.isAdditionRequested() || it.isReplacementRequested() }
            else -> false
        }
    }
    if (!matchesOption) {
        return false
    }
    if (filters.jobs.isEmpty()) {
        return true
    }
    val jobId = item.jobId?.id ?: return false
    return filters.jobs.any { it.jobId == jobId }
}

/** Rows that aren't calendar entries: reminders, empty days and weekend updates. */
private val ALWAYS_SHOWN = setOf(
    CalendarViewItemType.EMPTY_ITEM,
    CalendarViewItemType.AVAILABILITY_REMINDER,
    CalendarViewItemType.SCHEDULE_REMINDER,
    CalendarViewItemType.WEEKEND_UPDATE
)
