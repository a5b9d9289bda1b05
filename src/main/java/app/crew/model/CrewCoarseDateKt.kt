package app.crew.model

import android.widget.TextView
import java.text.SimpleDateFormat
import java.util.Calendar

val CrewCoarseDate.zeroBasedMonth: Int?
    get() = month?.minus(1)

fun CrewCoarseDate.formatMonthYear(pattern: String = "MMMM yyyy"): String =
    SimpleDateFormat(pattern).format(toCalendar().timeInMillis)

fun CrewCoarseDate.formatMonth(pattern: String = "MMMM"): String =
    SimpleDateFormat(pattern).format(toCalendar().timeInMillis)

fun CrewCoarseDate.bindMonthDay(textView: TextView) {
    toCalendar().also { calendar ->
        textView.text = SimpleDateFormat("MMMM d").format(calendar.timeInMillis)
    }
}

/**
 * A null day yields the text "null".
 */
val CrewCoarseDate.dayAsString: String
    get() = day.toString()

fun CrewCoarseDate.monthOrDefault(default: Int): Int = month ?: default

fun CrewCoarseDate.dayOrDefault(default: Int): Int = day ?: default

/**
 * Parts that are absent keep today's values, with today's day limited to the length of the month.
 * A date with only month and day therefore falls in the current year.
 */
fun CrewCoarseDate.toCalendar(): Calendar {
    val calendar = Calendar.getInstance()
    val today = calendar.get(Calendar.DAY_OF_MONTH)
    calendar.set(Calendar.DAY_OF_MONTH, 1)
    if (year != null) {
        calendar.set(Calendar.YEAR, year)
    }
    if (month != null) {
        // Out-of-range months are clamped: 13 becomes December and 0 becomes January.
        calendar.set(Calendar.MONTH, (month - 1).coerceIn(0..11))
    }
    if (day != null) {
        // Days are not clamped. The default lenient Calendar rolls them over, so day 31 of April
        // becomes May 1.
        calendar.set(Calendar.DAY_OF_MONTH, day)
    } else {
        calendar.set(Calendar.DAY_OF_MONTH, today.coerceAtMost(calendar.getActualMaximum(Calendar.DAY_OF_MONTH)))
    }
    return calendar
}
