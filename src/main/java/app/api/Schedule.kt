/*
 * Recurrence schedule exchanged as JSON: a start date with a separate hour and minute, a duration,
 * an interval, and the weekdays, month days or relative month days it repeats on, plus time zone
 * name, status, frequency, a summary text and member list.
 */
package app.api

import app.calendar.RecurringEntityMember
import app.crew.model.EntityReference
import io.crew.android.models.calendaritems.DateTimeEventType
import io.crew.android.models.calendaritems.RecurrenceScheduleFrequency
import io.crew.android.models.calendaritems.RecurrenceScheduleStatus
import io.crew.android.models.crew.DayOfWeek
import com.google.gson.annotations.SerializedName

/**
 * Open so it can be subclassed; every parameter is nullable with a null default, so Kotlin also
 * generates a no-argument constructor. Fields are private with no accessors, so they are set only
 * through the constructor or reflection, and interval is the only one declared val.
 */
open class Schedule(
  @SerializedName("organizationId") private var organizationId: EntityReference? = null,
  @SerializedName("startDate") private var startDate: Long? = null,
  @SerializedName("startMinute") private var startMinute: Int? = null,
  @SerializedName("startHour") private var startHour: Int? = null,
  @SerializedName("duration") private var duration: Long? = null,
  @SerializedName("interval") private val interval: Long? = null,
  @SerializedName("weekInterval") private var weekInterval: Int? = null,
  @SerializedName("daysOfWeek") private var daysOfWeek: Set<DayOfWeek?>? = null,
  @SerializedName("daysOfMonth") private var daysOfMonth: Set<Int?>? = null,
  @SerializedName("relativeDaysOfMonth") private var relativeDaysOfMonth: List<Any?>? = null,
  @SerializedName("timeZoneName") private var timeZoneName: String? = null,
  @SerializedName("status") private var status: RecurrenceScheduleStatus? = null,
  @SerializedName("frequency") private var frequency: RecurrenceScheduleFrequency? = null,
  @SerializedName("recurrenceSummaryText") private var recurrenceSummaryText: String? = null,
  @SerializedName("memberships") private var memberships: List<RecurringEntityMember?>? = null,
  @SerializedName("dateType") private var dateType: DateTimeEventType? = null
)
