/*
 * Formats a date as its year, a dot and the unpadded month number, or returns null for null.
 */
package app.leaderboard

import org.joda.time.DateTime

class MonthYearFormatter {

    fun formatMonthYear(time: DateTime?): String? {
        return time?.let {
            val month = it.monthOfYear().get()
            val year = it.year
            "$year.$month";
        }
    }
}
