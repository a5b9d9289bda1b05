/*
 * Describes an organization's work period: its start and end, the day its weeks begin on, its time
 * zone and its list of week ranges, with id and updatedAt exposed through TimestampedItem.
 */
package app.calendar

import app.crew.model.TimestampedItem
import io.crew.android.models.organization.StartOfWorkWeek
import com.google.gson.annotations.SerializedName

class WorkPeriod(
  @SerializedName("id") override val id: String,
  @SerializedName("createdAt") private val createdAt: Long,
  @SerializedName("updatedAt") override val updatedAt: Long,
  @SerializedName("organizationId") val organizationId: String,
  @SerializedName("start") private val start: Long,
  @SerializedName("end") private val end: Long,
  @SerializedName("startDayOfWeek") val startDayOfWeek: StartOfWorkWeek,
  @SerializedName("timeZoneName") val timeZoneName: String,
  @SerializedName("weeks") val weeks: List<WeekRange>
) : TimestampedItem()
