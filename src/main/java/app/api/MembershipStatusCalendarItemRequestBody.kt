package app.api

import io.crew.android.models.calendaritems.CalendarItemMembershipStatus
import com.google.gson.annotations.SerializedName

/**
 * API model for the calendar item membership status request body.
 */
data class MembershipStatusCalendarItemRequestBody constructor(
        @SerializedName("status") private val status: CalendarItemMembershipStatus
) : CalendarItemRequestBody
