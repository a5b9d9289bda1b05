package app.api

import app.calendar.RecurringEntityMember
import app.crew.model.EntityReference
import io.crew.android.models.calendaritems.DateTimeEventType
import io.crew.android.models.calendaritems.RecurrenceScheduleFrequency
import io.crew.android.models.calendaritems.RecurrenceScheduleStatus
import io.crew.android.models.crew.DayOfWeek
import u9.c_2

/**
 * Open so subclasses can extend it; every field defaults to null, so a caller may set any subset.
 */
open class Schedule(
  @c_2("organizationId") private var organizationId: EntityReference? = null,
  @c_2("startDate") private var startDate: Long? = null,
  @c_2("startMinute") private var startMinute: Int? = null,
  @c_2("startHour") private var startHour: Int? = null,
  @c_2("duration") private var duration: Long? = null,
  @c_2("interval") private val interval: Long? = null,
  @c_2("weekInterval") private var weekInterval: Int? = null,
  @c_2("daysOfWeek") private var daysOfWeek: Set<DayOfWeek>? = null,
  @c_2("daysOfMonth") private var daysOfMonth: Set<Int>? = null,
  @c_2("relativeDaysOfMonth") private var relativeDaysOfMonth: List<Any>? = null,
  @c_2("timeZoneName") private var timeZoneName: String? = null,
  @c_2("status") private var status: RecurrenceScheduleStatus? = null,
  @c_2("frequency") private var frequency: RecurrenceScheduleFrequency? = null,
  @c_2("recurrenceSummaryText") private var recurrenceSummaryText: String? = null,
  @c_2("memberships") private var memberships: List<RecurringEntityMember>? = null,
  @c_2("dateType") private var dateType: DateTimeEventType? = null
)
