/*
 * Helpers over availability models. Clock times are compared by putting their hour and minute on a
 * Calendar for today, availabilities are classified by approval status, start date and expiration,
 * and lists of ranges become text lines. Comparison and formatting ignore dates, so they only
 * order times within one day.
 */
@file:JvmName("AvailabilityExtensionsKt")

package com.garlelia.android.crew.ui.availability

import availability.Availability
import availability.AvailabilityRange
import availability.AvailabilityTime
import io.crew.android.models.availability.AvailabilityApproval
import io.crew.android.models.availability.ExpirationState
import java.util.Calendar
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

/**
 * Only hour and minute are set, so the date and the other fields come from the current moment.
 */
private fun toCalendar(time: AvailabilityTime): Calendar = Calendar.getInstance().apply {
    set(Calendar.HOUR_OF_DAY, time.hour)
    set(Calendar.MINUTE, time.minute)
}

// A missing other time counts as later than this one.
fun AvailabilityTime.isBefore(other: AvailabilityTime?): Boolean {
    return other == null || toCalendar(this).before(toCalendar(other))
}

val Availability.isApproved: Boolean
    get() = approvalStatus == AvailabilityApproval.APPROVED

val Availability.isPending: Boolean
    get() = approvalStatus == AvailabilityApproval.PENDING

val Availability.isPendingOrApproved: Boolean
    get() = isPending || isApproved

@get:JvmName("hasEnded")
val Availability.hasEnded: Boolean
    get() = (startDate ?: Long.MAX_VALUE) <= System.currentTimeMillis()

val Availability.isNotEnded: Boolean
    get() = (startDate ?: Long.MIN_VALUE) >= System.currentTimeMillis()

fun Availability.isExpired(): Boolean {
    // Only the DATE expiration state can expire, and a missing expiration date is read as 0, which
    // is in the past, so it counts as expired.
    return expirationState == ExpirationState.DATE && (expirationDate ?: 0L) < System.currentTimeMillis()
}

fun Availability.isApprovedAndNotExpired(): Boolean {
    return isApproved && !isExpired()
}

fun List<AvailabilityRange?>?.formatAvailabilityTimes(): String {
    var times = ""
    this?.forEach { range ->
        if (range != null && range.startTime != null && range.endTime != null) {
            val startCal = Calendar.getInstance()
            startCal.set(Calendar.HOUR_OF_DAY, range.startTime!!.hour)
            startCal.set(Calendar.MINUTE, range.startTime!!.minute)

            val endCal = Calendar.getInstance()
            endCal.set(Calendar.HOUR_OF_DAY, range.endTime!!.hour)
            endCal.set(Calendar.MINUTE, range.endTime!!.minute)

            val fmt = DateTimeFormat.forPattern("h:mma")
            times += "${fmt.print(DateTime(startCal))} - ${fmt.print(DateTime(endCal))}"
            times += "\n"
        }
    }

    // Each range with both ends gives one line, for example 9:00 to 17:30 gives "9:00AM - 5:30PM".
    // The final newline is cut, and with no usable range the result is an empty string.
    return (if (times.isEmpty()) times else times.substring(0, times.length - 1))
}

fun AvailabilityTime.toDateTime(): DateTime = this.toDateTime()
