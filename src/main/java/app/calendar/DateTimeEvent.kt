/*
 * Pairs an event type with an optional string value; it is Serializable and mapped by Gson to type
 * and value.
 */
package app.calendar

import io.crew.android.models.calendaritems.DateTimeEventType
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DateTimeEvent(
  @SerializedName("type") val type: DateTimeEventType,
  @SerializedName("value") val value: String?
) : Serializable
