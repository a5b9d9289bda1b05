/*
 * Records one member of a recurring entity: a user reference, a membership status, the last
 * response time and a recurrenceScheduleEntityType, mapped by Gson under the same names.
 */
package app.calendar

import app.crew.model.EntityReference
import io.crew.android.models.calendaritems.CalendarItemMembershipStatus
import io.crew.android.models.calendaritems.RecurringEntityMembershipType
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * lastRespondedAt defaults to 0 when not given, and only userId is public.
 */
class RecurringEntityMember(
  @SerializedName("userId") var userId: EntityReference? = null,
  @SerializedName("status") private var status: CalendarItemMembershipStatus? = null,
  @SerializedName("lastRespondedAt") private var lastRespondedAt: Long = 0L,
  @SerializedName(
    "recurrenceScheduleEntityType"
  ) private var recurrenceScheduleEntityType: RecurringEntityMembershipType
  ? = null
) : Serializable
