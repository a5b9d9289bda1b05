package app.api

import io.crew.android.models.calendaritems.CalendarItemMembershipStatus
import u9.c_2

/**
 * API model for the calendar item replacement status request body.
 *
 */
data class MembershipReplacementStatusCalendarItemRequestBody constructor(
    @c_2("status") private val status: CalendarItemMembershipStatus,
    @c_2("replacingUserId") private val replacingUserId: String
)
