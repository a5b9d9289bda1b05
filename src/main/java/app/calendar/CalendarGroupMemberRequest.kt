/*
 * Request body that pairs a group id with a member type, serialized by Gson under the keys groupId
 * and type.
 */
package app.calendar

import com.google.gson.annotations.SerializedName
import io.crew.android.models.calendaritems.CalendarMemberType

class CalendarGroupMemberRequest(
    @field:SerializedName("groupId") private val groupId: String,
    @field:SerializedName("type") private val type: CalendarMemberType
)
