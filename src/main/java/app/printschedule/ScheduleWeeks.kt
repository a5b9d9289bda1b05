/*
 * Computes the week indices and week boundaries for the print list, counting whole weeks relative
 * to today in the default time zone.
 */
package app.printschedule

import app.org.Organization
import com.google.common.collect.Range
import io.crew.android.models.organization.StartOfWorkWeek
import org.joda.time.DateTime
import org.joda.time.Weeks

/**
 * Contains utility functions for managing weeks of schedules
 */
object ScheduleWeeks {

    fun weekRangeOf(range: Range<Long>?): Range<Int> {
        val weekRangeLimitDefaultWeeksFromToday = 4

        val defaultWeekRange = Range.closed(-1 * weekRangeLimitDefaultWeeksFromToday, weekRangeLimitDefaultWeeksFromToday)

        return range?.let {
            val today = DateTime()
            val startDate = DateTime(range.lowerEndpoint().toLong())
            val endDate = DateTime(range.upperEndpoint().toLong())

            // The result always covers at least -4..4, and its end is capped at 12. Example: a
            // start 10 weeks back and an end 20 weeks ahead give -10..12, and a null range gives
            // -4..4.
            val startIndex = minOf(weekRangeLimitDefaultWeeksFromToday * -1, Weeks.weeksBetween(today, startDate).weeks)
            val endIndex = minOf(12, maxOf(weekRangeLimitDefaultWeeksFromToday, Weeks.weeksBetween(today, endDate).weeks))
            Range.closed(startIndex, endIndex)
        } ?: defaultWeekRange
    }

    fun toWeekItem(startOfWeek: DateTime, selected: Boolean): ScheduleItem = ScheduleItem(
        startOfWeek.millis,
        startOfWeek.plusDays(7).minusMillis(1).millis,
        selected
    )

    fun startOfWeekOffset(startOfWeek: StartOfWorkWeek, callback: Int): DateTime {
        val today = DateTime()
        val startOfWeekValue = startOfWeek.ordinal
        return today.run {
            // The ordinal plus one is compared with Joda's dayOfWeek, which runs from 1 for Monday
            // to 7 for Sunday. Example: on a Wednesday (3), ordinal 0 gives an offset of 2, back
            // to Monday; ordinal 4 gives -2, which wraps to 5, back to the previous Friday.
            val domOffset = dayOfWeek - (startOfWeekValue + 1)
            val offset = if (domOffset < 0) domOffset + 7 else domOffset
            minusDays(offset)
                .withTimeAtStartOfDay()
                .plusDays(callback * 7)
        }
    }

    fun isPrintEnabled(organization: Organization): Boolean =
        organization.settings?.invite?.joinLinkEnabled ?: false
}
