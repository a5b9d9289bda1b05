/*
 * Converts a RecurrenceSchedule into RecurrenceScheduleDetails and builds the PATCH and PUT
 * requests for a recurrence schedule path.
 */
package app.api

import io.crew.android.models.calendaritems.RecurrenceSchedule

/**
 * Copies sixteen properties by name into a new object, so a field added to both types needs to be
 * added here too.
 */
fun RecurrenceSchedule.toRecurrenceScheduleDetails(): RecurrenceScheduleDetails {
    return RecurrenceScheduleDetails(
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
        recurrenceSummaryText = recurrenceSummaryText,
        memberships = memberships,
        dateType = dateType,
    )
}

/**
 * The id is inserted into the path as given, without encoding; id "42" gives
 * "/recurrence-schedules/42".
 */
internal fun AppApi.recurrenceScheduleRequest(id: String): HttpRequest {
    return patchRequest("/recurrence-schedules/$id")
}

/**
 * The receiver here is ApiVariant, not AppApi; it builds a PUT to the schedule path with
 * "/members" appended.
 */
internal fun ApiVariant.scheduleMembersRequest(id: String): HttpRequest {
    return putRequest("/recurrence-schedules/${id}/members")
}
