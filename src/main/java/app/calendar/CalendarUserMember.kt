/*
 * Holds a user id and member type, mapped by Gson to userId and type.
 */
package app.calendar

import io.crew.android.models.calendaritems.CalendarMemberType
import com.google.gson.annotations.SerializedName

class CalendarUserMember(
  @SerializedName("userId") private val userId: String,
  @SerializedName("type") private val type: CalendarMemberType
)
