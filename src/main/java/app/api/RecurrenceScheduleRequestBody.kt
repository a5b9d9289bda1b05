package app.api

import app.calendar.RecurringEntityMember
import app.crew.model.EntityReference
import com.google.gson.annotations.SerializedName
import io.crew.android.models.calendaritems.DateTimeEventType
import io.crew.android.models.calendaritems.RecurrenceScheduleFrequency
import io.crew.android.models.calendaritems.RecurrenceScheduleStatus
import io.crew.android.models.crew.DayOfWeek

/**
 * Only applyAfterDate, entityMetadata and the end (endDate) are fields of this class; every
 * other parameter is passed straight to Schedule, so its JSON name and handling are set there. Gson writes
 * superclass fields into the same object, so both sets end up in one body.
 */
class RecurrenceScheduleRequestBody(
    @SerializedName("applyAfterDate")
    private val applyAfterDate: Long? = null,
    @SerializedName("entityMetadata")
    private val entityMetadata: RecurrenceEntityMetadataRequestBody? = null,
    @SerializedName("endDate")
    private val endMillis: Long? = null,
    organizationId: EntityReference? = null,
    startDate: Long? = null,
    startMinute: Int? = null,
    startHour: Int? = null,
    duration: Long? = null,
    interval: Long? = null,
    weekInterval: Int? = null,
    daysOfWeek: Set<DayOfWeek>? = null,
    daysOfMonth: Set<Int>? = null,
    relativeDaysOfMonth: List<Any>? = null,
    timeZoneName: String? = null,
    status: RecurrenceScheduleStatus? = null,
    frequency: RecurrenceScheduleFrequency? = null,
    description: String? = null,
    memberships: List<RecurringEntityMember>? = null,
    type: DateTimeEventType? = null,
) : Schedule(
    organizationId = organizationId,
    startDate = startDate,
    startMinute = startMinute,
    startHour = startHour,
    duration = duration,
    interval = interval,
    weekInterval = weekInterval,
    daysOfWeek = daysOfWeek,
    daysOfMonth = daysOfMonth,
    relativeDaysOfMonth = relativeDaysOfMonth,
    timeZoneName = timeZoneName,
    status = status,
    frequency = frequency,
    recurrenceSummaryText = description,
    memberships = memberships,
    dateType = type,
),
    AppApi
