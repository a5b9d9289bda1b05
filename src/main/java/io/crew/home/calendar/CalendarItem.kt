/*
 * Models the cells of a calendar grid as a sealed hierarchy with a single case, Day, which holds a
 * date, its display texts and the shift, meeting and today flags. Items implement Orderable, so a
 * list differ can ask whether two entries are the same item (for Day, the same instant) and
 * whether their contents match (full equality), and can sort them by date. Day's hand-written
 * equals, hashCode and toString cover all six fields, so a change to any field counts as a content
 * change.
 */
package io.crew.home.calendar

import app.addons.Orderable
import org.joda.time.DateTime

sealed class CalendarItem : Orderable<CalendarItem> {

    override fun hasSameContents(another: CalendarItem): Boolean = this == another

    override fun isSameItem(another: CalendarItem): Boolean = this == another

    class Day(
        val dateTime: DateTime,
        val label: String,
        val month: String?,
        val hasShift: Boolean,
        val hasMeeting: Boolean,
        val isToday: Boolean
    ) : CalendarItem() {

        /**
         * Identity is the instant alone. Two Days whose DateTimes hold the same millis but differ
         * in zone or chronology are the same item, yet their contents are not equal, because
         * Joda's DateTime.equals also compares chronology.
         */
        override fun isSameItem(another: CalendarItem): Boolean =
            if (another is Day) dateTime.millis == another.dateTime.millis
            else super.isSameItem(another)

        override fun compareTo(other: CalendarItem): Int {
            // Only Day-to-Day comparison is valid, since comparing with a non-Day item throws
            // ClassCastException from the cast. Earlier instants sort first.
            return dateTime.compareTo((other as Day).dateTime)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Day) return false

            if (dateTime != other.dateTime) return false
            if (label != other.label) return false
            if (month != other.month) return false
            if (hasShift != other.hasShift) return false
            if (hasMeeting != other.hasMeeting) return false
            if (isToday != other.isToday) return false

            return true
        }

        override fun hashCode(): Int {
            // Must stay in step with equals. Each field folds in as result * 31 plus its hash, a
            // null month adds 0, and each flag adds 1 when true and 0 when false.
            var result = dateTime.hashCode()
            result = 31 * result + label.hashCode()
            result = 31 * result + (month?.hashCode() ?: 0)
            result = 31 * result + if (hasShift) 1 else 0
            result = 31 * result + if (hasMeeting) 1 else 0
            result = 31 * result + if (isToday) 1 else 0
            return result
        }

        override fun toString(): String {
            return "Day(" +
                    "dateTime=$dateTime, " +
                    "label=$label, " +
                    "month=$month, " +
                    "hasShift=$hasShift, " +
                    "hasMeeting=$hasMeeting, " +
                    "isToday=$isToday)"
        }
    }

}
