package app.api

import io.crew.android.models.calendaritems.CalendarItemMembershipStatus
import com.google.gson.annotations.SerializedName

/**
 * API model for the calendar item replacement status request body.
 *
 */
data class MembershipReplacementStatusCalendarItemRequestBody constructor(
    @SerializedName("status") private val status: CalendarItemMembershipStatus,
    @SerializedName("replacingUserId") private val replacingUserId: String
)
