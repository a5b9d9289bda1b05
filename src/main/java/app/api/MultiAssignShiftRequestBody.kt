package app.api

import app.calendar.DateTimeEvent
import io.crew.android.models.calendaritems.CalendarItemStatus
import io.crew.android.models.calendaritems.CalendarItemType
import io.crew.android.models.calendaritems.RecurrenceSchedule
import com.google.gson.annotations.SerializedName

/**
 * Every field is optional, and equality covers all nineteen of them because this is a data class.
 */
data class MultiAssignShiftRequestBody(
    @SerializedName("type") private val type: CalendarItemType? = null,
    @SerializedName("organizationId") private val organizationId: String? = null,
    @SerializedName("start") private val start: Long? = null,
    @SerializedName("end") private val end: Long? = null,
    @SerializedName("dtStart") private val dtStart: DateTimeEvent? = null,
    @SerializedName("dtEnd") private val dtEnd: DateTimeEvent? = null,
    @SerializedName("timeZoneName") private val timeZoneName: String? = null,
    @SerializedName("status") private val status: CalendarItemStatus? = null,
    @SerializedName("position") private val position: String? = null,
    @SerializedName("notes") private val notes: String? = null,
    @SerializedName("members") private val members: Collection<Any?>? = null,
    @SerializedName("name") private val name: String? = null,
    @SerializedName("conversationId") private val conversationId: String? = null,
    @SerializedName("recurrenceSchedule") private val recurrenceSchedule: RecurrenceSchedule? = null,
    @SerializedName("crossLocationFanout") private val crossLocationFanout: Boolean? = null,
    @SerializedName("jobId") private val jobId: String? = null,
    @SerializedName("locationId") private val locationId: String? = null,
    @SerializedName("sourceOrganizationName") private val sourceOrganizationName: String? = null,
    @SerializedName("timeOffOverride") private val timeOffOverride: Boolean? = null,
) : ExtendedApi
