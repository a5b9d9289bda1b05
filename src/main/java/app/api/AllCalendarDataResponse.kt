/*
 * Gson response model holding calendar items, their recurrence schedules and weekly shift
 * summaries as three lists, each read from the JSON key of the same name.
 */
package app.api

import app.calendar.CalendarItem
import app.calendar.WeekTimeStats
import com.google.gson.annotations.SerializedName
import io.crew.android.models.calendaritems.RecurrenceSchedule

data class AllCalendarDataResponse(
    @SerializedName("calendarItems") val calendarItems: List<CalendarItem>,
    @SerializedName("recurrenceSchedules") val recurrenceSchedules: List<RecurrenceSchedule>,
    @SerializedName("weeklyShiftSummaries") val weeklyShiftSummaries: List<WeekTimeStats>
)
