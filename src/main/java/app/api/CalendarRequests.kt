/*
 * Converts a RecurrenceSchedule into a RecurrenceScheduleSummary body and builds calendar-item
 * requests on several receiver types by interpolating ids into /calendar-items paths. Ids are
 * inserted into the paths as given, without any encoding. Each request extension supplies only a
 * path; which request method is called depends on the extension.
 */
package app.api

import io.crew.android.models.calendaritems.RecurrenceSchedule

/**
 * Copies each listed field under the same name, so the summary mirrors the schedule field for
 * field; any schedule field not listed here is not copied.
 */
fun RecurrenceSchedule.toRecurrenceScheduleBody() = RecurrenceScheduleSummary(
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
    dateType = dateType
)

fun MarkerApi.memberGetRequest(calendarItemId: String, userId: String) =
    deleteRequest(
        path = "/calendar-items/$calendarItemId/members/$userId"
    )

fun MarkerApi.memberPutRequest(calendarItemId: String, userId: String) =
    patchRequest(
        path = "/calendar-items/$calendarItemId/members/$userId"
    )

/**
 * Targets the calendar item as a whole, identified only by its id.
 */
fun ExtendedApi.calendarItemRequest(calendarItemId: String) =
    patchRequest(
        path = "/calendar-items/$calendarItemId"
    )

/**
 * Posts to the swaps path of the given calendar item.
 */
fun SecondaryApi.swapsRequest(calendarItemId: String) =
    postRequest(
        path = "/calendar-items/$calendarItemId/swaps"
    )

/**
 * The summary is the receiver here, so it is normally built with toRecurrenceScheduleBody first
 * and this request is built from it afterwards.
 */
fun RecurrenceScheduleSummary.recurrenceScheduleRequest(calendarItemId: String) =
    postRequest(
        path = "/calendar-items/$calendarItemId/recurrence-schedule"
    )

/**
 * Uses putRequest on the members path of the item as a whole, not a single member's path.
 */
fun CompositeApi.membersRequest(calendarItemId: String) =
    putRequest(
        path = "/calendar-items/$calendarItemId/members"
    )
