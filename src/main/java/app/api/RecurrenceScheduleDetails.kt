/*
 * Open Schedule subclass that also implements AppApi and accepts sixteen optional recurrence
 * fields, handing them all straight to the Schedule constructor.
 */
package app.api

import app.calendar.RecurringEntityMember
import app.crew.model.EntityReference
import io.crew.android.models.calendaritems.DateTimeEventType
import io.crew.android.models.calendaritems.RecurrenceScheduleFrequency
import io.crew.android.models.calendaritems.RecurrenceScheduleStatus
import io.crew.android.models.crew.DayOfWeek

/**
 * These parameters are not declared val, so the class keeps no state of its own, and all default
 * to null, so it can be built with no arguments. They reach Schedule by position: reordering
 * either list would silently swap same-typed values such as startMinute and startHour, or duration
 * and interval.
 */
open class RecurrenceScheduleDetails(
    organizationId: EntityReference? = null,
    startDate: Long? = null,
    startMinute: Int? = null,
    startHour: Int? = null,
    duration: Long? = null,
    interval: Long? = null,
    weekInterval: Int? = null,
    daysOfWeek: Set<DayOfWeek?>? = null,
    daysOfMonth: Set<Int?>? = null,
    relativeDaysOfMonth: List<Any?>? = null,
    timeZoneName: String? = null,
    status: RecurrenceScheduleStatus? = null,
    frequency: RecurrenceScheduleFrequency? = null,
    recurrenceSummaryText: String? = null,
    memberships: List<RecurringEntityMember?>? = null,
    dateType: DateTimeEventType? = null,
) : Schedule(organizationId, startDate, startMinute, startHour, duration, interval, weekInterval, daysOfWeek, daysOfMonth, relativeDaysOfMonth, timeZoneName, status, frequency, recurrenceSummaryText, memberships, dateType), AppApi
