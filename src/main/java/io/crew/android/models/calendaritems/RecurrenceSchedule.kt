/*
 * Holds one recurrence schedule read from JSON through Gson field names, and turns its time window
 * and weekdays into a one-line summary. formatSummary lists each start time from startTime to
 * endTime, stepping by interval seconds, and adds the zone's short name when it differs from the
 * device's. It then appends either the daily text or the chosen weekdays, with Sunday first.
 */
package io.crew.android.models.calendaritems

import android.text.TextUtils
import android.util.Log
import app.calendar.RecurringEntityMember
import app.calendar.RecurrenceEntityMetadata
import app.crew.model.EntityReference
import app.crew.model.TimestampedItem
import app.scope.toIsoDayNumber
import com.google.gson.annotations.SerializedName
import io.crew.android.models.crew.DayOfWeek
import io.crew.android.models.entity.EntityType
import java.io.Serializable
import java.util.Date
import java.util.TreeMap
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormatter

/**
 * timeZoneName and timezoneName are separate properties, filled from the JSON keys "timeZoneName"
 * and "timezoneName".
 */
data class RecurrenceSchedule(
    @SerializedName("id")
    private val recurrenceId: String,
    @SerializedName("createdAt")
    val createdAt: Long,
    @SerializedName("updatedAt")
    override val updatedAt: Long,
    @SerializedName("organizationId")
    val organizationId: EntityReference? = null,
    @SerializedName("startDate")
    val startDate: Long? = null,
    @SerializedName("startMinute")
    var startMinute: Int? = null,
    @SerializedName("startHour")
    var startHour: Int? = null,
    @SerializedName("duration")
    var duration: Long? = null,
    @SerializedName("interval")
    var interval: Long? = null,
    @SerializedName("weekInterval")
    var weekInterval: Int? = null,
    @SerializedName("monthInterval")
    var monthInterval: Int? = null,
    @SerializedName("daysOfWeek")
    var daysOfWeek: Set<DayOfWeek>? = null,
    @SerializedName("daysOfMonth")
    var daysOfMonth: Set<Int>? = null,
    @SerializedName("relativeDaysOfMonth")
    val relativeDaysOfMonth: List<Any>? = null,
    @SerializedName("timeZoneName")
    val timeZoneName: String? = null,
    @SerializedName("status")
    val status: RecurrenceScheduleStatus? = null,
    @SerializedName("frequency")
    var frequency: RecurrenceScheduleFrequency? = null,
    @SerializedName("recurrenceSummaryText")
    val recurrenceSummaryText: String? = null,
    @SerializedName("memberships")
    val memberships: List<RecurringEntityMember>? = null,
    @SerializedName("dateType")
    var dateType: DateTimeEventType? = null,
    @SerializedName("entityMetadata")
    var entityMetadata: RecurrenceEntityMetadata? = null,
    @SerializedName("entityType")
    val entityType: EntityType? = null,
    @SerializedName("createdUpTo")
    val createdUpTo: Date? = null,
    @SerializedName("nextRecurrenceCheck")
    val nextRecurrenceCheck: Date? = null,
    @SerializedName("lastRecurrenceCheck")
    val lastRecurrenceCheck: Date? = null,
    @SerializedName("createdById")
    val createdById: EntityReference? = null,
    @SerializedName("editedByAdmin")
    val editedByAdmin: Boolean? = null,
    @SerializedName("createdByAdmin")
    val createdByAdmin: Boolean? = null,
    @SerializedName("lastDayOfMonth")
    val lastDayOfMonth: Boolean? = null,
    @SerializedName("days")
    val days: Set<Int>? = null,

    @SerializedName("startTime")
    var startTime: Long? = null, //The time since midnight when the task should start
    @SerializedName("endTime")
    var endTime: Long? = null, //The time since midnight when the task should end
    @SerializedName("timezoneName")
    val timezoneName: String? = null,
) : TimestampedItem(), Serializable {
    // The id comes from the private recurrenceId, which is read from the JSON key "id".
    override val id: String
        get() = recurrenceId

    override fun isEditable(): Boolean {
        return status == RecurrenceScheduleStatus.DELETED
    }

    // The daily text is used when all seven days are set; otherwise onEvery comes before the day
    // list. The formatter prints each weekday name, which is cut to three characters, and
    // timeSinceMidnightFormatter renders each time offset in seconds.
    fun formatSummary(
        daily: String,
        onEvery: String,
        orgOrItemTimeZone: DateTimeZone,
        deviceDateTimeZone: DateTimeZone,
        formatter: DateTimeFormatter,
        timeSinceMidnightFormatter: (Long) -> String
    ): String {
        // A zero or null interval returns "" before the loop; otherwise the loop's step would be
        // zero and it would never end.
        if (daysOfWeek.isNullOrEmpty() || interval == 0L || interval == null) {
            return ""
        }

        val messageAll = StringBuilder()

        val intervalLong  = interval ?: 0L // step between listed times, in seconds
        val startTimeLong = startTime ?: 0L
        var endTimeLong = endTime ?: 0L
        // An end earlier than the start means the window crosses midnight, so one day is added.
        // For example, start 79200 and end 7200 become end 93600; with an interval of 3600 this
        // lists five times, and the offsets above 86400 are passed to the formatter unchanged.
        if (endTimeLong < startTimeLong) {
            endTimeLong += TimeUnit.DAYS.toSeconds(1)
        }
        var i = startTimeLong
        // The flag becomes true after the first entry, so a comma goes before every time except
        // the first.
        var first = false
        // The end is inclusive: start 0, end 7200 and interval 3600 give 0, 3600 and 7200.
        while (i <= endTimeLong) {
            if (first) {
                messageAll.append(",")
            }
            messageAll.append(timeSinceMidnightFormatter.invoke(i))
            i += intervalLong

            first = true
        }

        // The zone name is appended only when the two zone ids differ. It is the short name at the
        // current moment, not at the scheduled time.
        if (TextUtils.equals(deviceDateTimeZone.id, orgOrItemTimeZone.id)) {
            Log.w("wtf", "no timezone display necessary")
        } else {
            messageAll.append(" (")
            messageAll.append(orgOrItemTimeZone.getShortName(System.currentTimeMillis()))
            messageAll.append(")")
        }

        // A set holding seven entries is written as the daily text instead of naming each day.
        if (daysOfWeek!!.size == 7) {
            messageAll.append(" ").append(daily)
        } else {
            messageAll.append(" ").append(onEvery).append(" ")

            // Order the days
            var day = DateTime()
            // Keying by enum ordinal sorts the days in DayOfWeek order, and the names come from a
            // DateTime moved to each ISO day.
            val daysOrdered = TreeMap<Int, String>()
            for (date in daysOfWeek!!) {
                day = day.withDayOfWeek(date.toIsoDayNumber())
                val formattedDay = formatter.print(day)
                daysOrdered[date.ordinal] = formattedDay.substring(0, formattedDay.length.coerceAtMost(3))
            }

            var daysFirst = false
            // Sunday is taken out of the map and printed first, so the rest follow in ordinal
            // order after it.
            val sunday: String? = daysOrdered[DayOfWeek.SUNDAY.ordinal]
            if (null != sunday) {
                messageAll.append(sunday)
                daysOrdered.remove(DayOfWeek.SUNDAY.ordinal)
                daysFirst = true
            }
            for (dayInt in daysOrdered.keys) {
                if (daysFirst) {
                    messageAll.append(",")
                }
                messageAll.append(daysOrdered[dayInt])
                daysFirst = true
            }
        }
        // The summary always ends with a period.
        return messageAll.append(".").toString()
    }
}
