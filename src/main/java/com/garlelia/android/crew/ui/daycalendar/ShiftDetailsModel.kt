package com.garlelia.android.crew.ui.daycalendar

import app.calendar.CalendarItem
import app.calendar.CalendarItemMembership
import app.calendar.getMemberId
import app.calendar.isAssignedOrReplacementRequested

/**
 * The shift DayShiftDetailView shows, and for whom: set by bindCalendarItem, its assignees by
 * updateAssignees.
 */
class ShiftDetailsModel {

    var calendarItem: CalendarItem? = null
    var userId: String? = null
    var organizationId: String? = null
    var canManage: Boolean = false
    var isEditable: Boolean = false
    var showActions: Boolean = false

    /** Days from today to the shown day: 0 today, 1 tomorrow. */
    var offset: Int = 0

    var assignees: List<CalendarItemMembership> = emptyList()

    /** The members who work the shift, including those who asked to be replaced. */
    val workingAssignees: List<CalendarItemMembership>
        get() = assignees.filter { it.isAssignedOrReplacementRequested() }

    val isAssignedToUser: Boolean
        get() = userId != null && workingAssignees.any { it.getMemberId() == userId }

    /** Tapping the shift opens it only for someone who may act on it. */
    val isSelectable: Boolean
        get() = canManage || isEditable || isAssignedToUser
}
