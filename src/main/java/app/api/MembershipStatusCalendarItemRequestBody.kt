package app.api

import io.crew.android.models.calendaritems.CalendarItemMembershipStatus
import u9.c_2

/**
 * API model for the calendar item membership status request body.
 */
data class MembershipStatusCalendarItemRequestBody constructor(
        @c_2("status") private val status: CalendarItemMembershipStatus
) : CalendarItemRequestBody
