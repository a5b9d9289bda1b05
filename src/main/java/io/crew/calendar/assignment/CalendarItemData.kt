package io.crew.calendar.assignment

import app.calendar.CalendarItem
import app.calendar.CalendarItemMembership
import calendar.VisitingMemberMetadata
import app.model.User

/**
 * Snapshot of an item with its memberships, positions by user id, visiting metadata and users by
 * id.
 */
internal data class CalendarItemData(
    val calendarItem: CalendarItem,
    val memberships: List<CalendarItemMembership>,
    val positions: Map<String, String?>,
    val visitingMetadata: Map<String, VisitingMemberMetadata>?,
    val users: Map<String, User>,
)
