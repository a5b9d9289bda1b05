package app.util3

import android.content.Context
import android.provider.Settings
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Days
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormatter
import org.joda.time.format.DateTimeFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Dates and times as the app shows them (Joda-Time, the device locale).
 *
 * Elapsed times read as the largest whole unit that has passed: "5m", "3h", "2d", "4w", "1y"; less
 * than a minute reads as "1m". Callers that pass seconds say so in the parameter's name; every other
 * instant is in milliseconds since the epoch.
 */
object DateTimeHelper {

    private var appContext: Context? = null

    @JvmField val monthDayYearFormat: DateTimeFormatter = DateTimeFormat.forPattern("MMM d, yyyy")
    @JvmField val clockTimeFormat: DateTimeFormatter = DateTimeFormat.forPattern("h:mm a")
    @JvmField val hourMinuteAmPmFormat: DateTimeFormatter = DateTimeFormat.forPattern("h:mm a")
    @JvmField val EEE_DATETIMEFORMATTER: DateTimeFormatter = DateTimeFormat.forPattern("EEE")
    @JvmField val WEEKDAY_ABBREV_FORMAT: DateTimeFormatter = DateTimeFormat.forPattern("EEE")

    private const val WEEK_MILLIS = 7 * 24 * 60 * 60 * 1000L

    /** Kept to read the device's 12/24-hour setting. */
    @JvmStatic
    fun setAppContext(context: Context) {
        appContext = context.applicationContext
    }

    private fun is24Hour(): Boolean {
        val context = appContext ?: return false
        return Settings.System.getString(context.contentResolver, Settings.System.TIME_12_24) == "24"
    }

    private fun clockPattern(): String = if (is24Hour()) "HH:mm" else "h:mm a"

    private fun print(pattern: String, dateTime: DateTime, zone: DateTimeZone = dateTime.zone): String =
        DateTimeFormat.forPattern(pattern).withZone(zone).print(dateTime)

    private fun shortElapsed(thenMillis: Long, nowMillis: Long): String {
        val minutes = maxOf(TimeUnit.MILLISECONDS.toMinutes(nowMillis - thenMillis), 1L)
        val hours = minutes / 60
        val days = hours / 24
        return when {
            hours < 1 -> "${minutes}m"
            days < 1 -> "${hours}h"
            days < 7 -> "${days}d"
            days < 365 -> "${days / 7}w"
            else -> "${days / 365}y"
        }
    }

    // Elapsed times

    @JvmStatic
    fun formatElapsedShortAt(seconds: Long, ago: String, nowMillis: Long): String =
        "${shortElapsed(TimeUnit.SECONDS.toMillis(seconds), nowMillis)} $ago"

    @JvmStatic
    fun formatElapsedShort(seconds: Long, ago: String): String =
        formatElapsedShortAt(seconds, ago, System.currentTimeMillis())

    @JvmStatic
    fun formatElapsedAbbrevAt(millis: Long, nowMillis: Long): String = shortElapsed(millis, nowMillis)

    @JvmStatic
    fun formatElapsedAbbrev(millis: Long): String = formatElapsedAbbrevAt(millis, System.currentTimeMillis())

    @JvmStatic
    fun formatElapsedWithSuffix(millis: Long, ago: String, nowMillis: Long): String =
        "${shortElapsed(millis, nowMillis)} $ago"

    /** Elapsed time with [ago] for the last week; older instants read as their date ("Mar 3"). */
    @JvmStatic
    fun friendlyShortDateWithAgo(millis: Long, ago: String, nowMillis: Long): String {
        if (nowMillis - millis >= WEEK_MILLIS) return friendlyShortDate(millis, nowMillis)
        return formatElapsedWithSuffix(millis, ago, nowMillis)
    }

    @JvmStatic
    fun formatRelativeDate(millis: Long, ago: String, nowMillis: Long): String =
        friendlyShortDateWithAgo(millis, ago, nowMillis)

    @JvmStatic
    fun friendlyShortDate(seconds: Long, ago: String): String =
        friendlyShortDateWithAgo(TimeUnit.SECONDS.toMillis(seconds), ago, System.currentTimeMillis())

    /** Elapsed time for the last week ("5m"), then the date: "Mar 3", or "Mar 3, 2023" in another year. */
    @JvmStatic
    fun friendlyShortDate(millis: Long, nowMillis: Long): String {
        if (nowMillis - millis < WEEK_MILLIS) return shortElapsed(millis, nowMillis)
        val then = DateTime(millis)
        return if (then.year == DateTime(nowMillis).year) print("MMM d", then) else monthDayYearFormat.print(then)
    }

    /** An absent instant reads as empty text. */
    @JvmStatic
    fun friendlyShortDate(millis: Long?): String =
        if (millis == null) "" else friendlyShortDate(millis, System.currentTimeMillis())

    /** Today's instants read as their clock time, others as their date. */
    @JvmStatic
    fun friendlyDate(millis: Long?): String {
        if (millis == null) return ""
        val then = DateTime(millis)
        return if (then.toLocalDate() == LocalDate.now()) formatClockTime(then) else monthDayYearFormat.print(then)
    }

    /** Clock time for today's messages, otherwise date and time ("Mar 3, 2:05 PM"). */
    @JvmStatic
    fun formatMessageTime(dateTime: DateTime): String {
        if (dateTime.toLocalDate() == LocalDate.now(dateTime.zone)) return formatClockTime(dateTime)
        return print("MMM d, ${clockPattern()}", dateTime)
    }

    // Clock times

    @JvmStatic
    fun formatClockTime(dateTime: DateTime): String = print(clockPattern(), dateTime)

    /** [minutes] after midnight in [zone], as a clock time. */
    @JvmStatic
    fun getTimeFromMinutes(minutes: Int, zone: DateTimeZone): String =
        formatClockTime(DateTime.now(zone).withTimeAtStartOfDay().plusMinutes(minutes))

    @JvmStatic
    fun formatTimeOfDay(minutes: Int, zone: DateTimeZone): String = getTimeFromMinutes(minutes, zone)

    @JvmStatic
    fun toMinuteOfDay(hour: Int, minute: Int): Int = hour * 60 + minute

    @JvmStatic
    fun getMinuteOfDay(dateTime: DateTime): Int = dateTime.minuteOfDay

    /** Milliseconds after midnight. */
    @JvmStatic
    fun toTimeOfDay(hour: Int, minute: Int): Long = TimeUnit.MINUTES.toMillis(toMinuteOfDay(hour, minute).toLong())

    /** Today in [zone], [seconds] after midnight. */
    @JvmStatic
    fun toDateTimeOfDay(seconds: Int, zone: DateTimeZone): DateTime =
        DateTime.now(zone).withTimeAtStartOfDay().plusSeconds(seconds)

    /** The next quarter hour from now in [zone]: 10:07 gives 10:15, 10:15 gives 10:30. */
    @JvmStatic
    fun getNextDateTimeInterval(zone: DateTimeZone): DateTime {
        val now = DateTime.now(zone).withSecondOfMinute(0).withMillisOfSecond(0)
        return now.plusMinutes(15 - now.minuteOfHour % 15)
    }

    /** The zone's short name follows the time when it is not the device's zone. */
    private fun withZoneName(text: String, zone: DateTimeZone, deviceZone: DateTimeZone, millis: Long): String =
        if (zone == deviceZone) text else "$text ${zone.getShortName(millis, Locale.getDefault())}"

    /** [seconds] after midnight in [zone], as a clock time. */
    @JvmStatic
    fun formatTimeWithZone(seconds: Int, zone: DateTimeZone, deviceZone: DateTimeZone): String {
        val time = toDateTimeOfDay(seconds, zone)
        return withZoneName(formatClockTime(time), zone, deviceZone, time.millis)
    }

    /** From [startMillisOfDay] for [durationMillis], in [zone]: "10:00 PM - 6:00 AM". */
    @JvmStatic
    fun formatTimeRangeWithZone(startMillisOfDay: Int, durationMillis: Int, zone: DateTimeZone, deviceZone: DateTimeZone): String {
        val start = DateTime.now(zone).withTimeAtStartOfDay().plusMillis(startMillisOfDay)
        val end = start.plusMillis(durationMillis)
        return withZoneName("${formatClockTime(start)} - ${formatClockTime(end)}", zone, deviceZone, start.millis)
    }

    /**
     * From [start] to [end] in [start]'s zone: "Mon, Mar 3, 9:00 AM - 5:00 PM" within one day,
     * else "Mon, Mar 3, 9:00 AM - Tue, Mar 4, 5:00 PM"; the zone's short name follows when it is
     * not [deviceZone].
     */
    @JvmStatic
    fun formatTimeRange(context: Context, start: DateTime, end: DateTime, deviceZone: DateTimeZone): String {
        val zone = start.zone
        val endInZone = end.withZone(zone)
        val endText = if (endInZone.toLocalDate() == start.toLocalDate()) formatClockTime(endInZone)
        else "${print("EEE, MMM d", endInZone)}, ${formatClockTime(endInZone)}"
        val text = "${print("EEE, MMM d", start)}, ${formatClockTime(start)} - $endText"
        return withZoneName(text, zone, deviceZone, start.millis)
    }

    /** Days from today to [date]'s day, both in [date]'s zone: 0 today, 1 tomorrow, -1 yesterday. */
    @JvmStatic
    fun offsetFor(date: DateTime): Int = Days.daysBetween(LocalDate.now(date.zone), date.toLocalDate()).days

    /** The zone with this id, or [default] when the id is absent or unknown. */
    @JvmStatic
    fun parseZoneOrDefault(id: String?, default: DateTimeZone): DateTimeZone {
        if (id == null) return default
        return try {
            DateTimeZone.forID(id)
        } catch (e: IllegalArgumentException) {
            default
        }
    }

    // Dates

    @JvmStatic
    fun formatDate(pattern: String, dateTime: DateTime, zone: DateTimeZone): String = print(pattern, dateTime, zone)

    @JvmStatic
    fun formatDate(dateTime: DateTime): String = monthDayYearFormat.print(dateTime)

    @JvmStatic
    fun formatMonthDayYear(dateTime: DateTime): String = monthDayYearFormat.print(dateTime)

    @JvmStatic
    fun formatTimeOffListTime(dateTime: DateTime): String = monthDayYearFormat.print(dateTime)

    @JvmStatic
    fun toPrettyString(dateTime: DateTime): String = print("MMMM d, yyyy", dateTime)

    @JvmStatic
    fun formatLongMonthDayYear(dateTime: DateTime, zone: DateTimeZone): String = print("MMMM d, yyyy", dateTime, zone)

    @JvmStatic
    fun formatTimeWithDate(dateTime: DateTime, zone: DateTimeZone): String = print("EEE, MMM d, yyyy", dateTime, zone)

    @JvmStatic
    fun formatTimeWithDateAndTime(dateTime: DateTime): String = print("MMM d, yyyy ${clockPattern()}", dateTime)

    @JvmStatic
    fun formatMonthDayTime(dateTime: DateTime): String = print("MMM d, ${clockPattern()}", dateTime)

    @JvmStatic
    fun formatCapitalizedMonthDayTime(dateTime: DateTime): String =
        formatMonthDayTime(dateTime).replaceFirstChar { it.titlecase(Locale.getDefault()) }

    @JvmStatic
    fun formatMonthDay(dateTime: DateTime, zone: DateTimeZone): String = print("MMM d", dateTime, zone)

    @JvmStatic
    fun formatWeekdayMonthDay(dateTime: DateTime, zone: DateTimeZone): String = print("EEEE, MMMM d", dateTime, zone)

    @JvmStatic
    fun formatWeekdayMonthDayYearAlt(dateTime: DateTime, zone: DateTimeZone): String = print("EEEE, MMMM d, yyyy", dateTime, zone)

    @JvmStatic
    fun formatWeekdayAbbrevMonthDay(dateTime: DateTime, zone: DateTimeZone): String = print("EEE, MMM d", dateTime, zone)

    @JvmStatic
    fun formatShortWeekdayMonthDay(dateTime: DateTime, zone: DateTimeZone): String = formatWeekdayAbbrevMonthDay(dateTime, zone)

    @JvmStatic
    fun dateFormatGeneralAbrWithDays(dateTime: DateTime, zone: DateTimeZone): String = formatWeekdayAbbrevMonthDay(dateTime, zone)

    @JvmStatic
    fun formatShortCalendarItemDate(dateTime: DateTime, zone: DateTimeZone): String = formatWeekdayAbbrevMonthDay(dateTime, zone)

    @JvmStatic
    fun formatWeekRangeStart(dateTime: DateTime): String = print("MMM d", dateTime)

    @JvmStatic
    fun formatSlashDay(dateTime: DateTime): String = print("M/d", dateTime)

    /** "Mar 3" for one day, "Mar 3 - Mar 9" for several. */
    @JvmStatic
    fun formatDateSpan(start: DateTime, end: DateTime): String {
        val startText = print("MMM d", start)
        if (start.toLocalDate() == end.toLocalDate()) return startText
        return "$startText - ${print("MMM d", end)}"
    }

    @JvmStatic
    fun getMonthAndDay(start: DateTime, end: DateTime, zone: DateTimeZone): String =
        formatDateSpan(start.withZone(zone), end.withZone(zone))

    /** The dates of a range, with the year when it is not [nowMillis]'s year. */
    @JvmStatic
    fun formatScheduleDateRange(context: Context, nowMillis: Long, startMillis: Long, endMillis: Long): String {
        val start = DateTime(startMillis)
        val end = DateTime(endMillis)
        val pattern = if (start.year == DateTime(nowMillis).year && end.year == start.year) "MMM d" else "MMM d, yyyy"
        return "${print(pattern, start)} - ${print(pattern, end)}"
    }

    /** "Mon, Mar 3, 9:00 AM - 5:00 PM" in [zone], with the year when it is not [nowMillis]'s year. */
    @JvmStatic
    fun formatShiftTimestamp(startMillis: Long, endMillis: Long, nowMillis: Long, zone: DateTimeZone, deviceZone: DateTimeZone): String {
        val start = DateTime(startMillis, zone)
        val end = DateTime(endMillis, zone)
        val datePattern = if (start.year == DateTime(nowMillis, zone).year) "EEE, MMM d" else "EEE, MMM d, yyyy"
        val text = "${print(datePattern, start)}, ${formatClockTime(start)} - ${formatClockTime(end)}"
        return withZoneName(text, zone, deviceZone, startMillis)
    }

    /**
     * A shift's clock times in the organization's zone, "9:00 AM - 5:00 PM", with that zone's short
     * name when the device is elsewhere. [resolver] is the callers' string source; the text needs none.
     */
    @JvmStatic
    fun formatMultiAssignTimeRange(resolver: StringResolver, startMillis: Long, endMillis: Long, orgZone: DateTimeZone, deviceZone: DateTimeZone): String {
        val text = "${formatClockTime(DateTime(startMillis, orgZone))} - ${formatClockTime(DateTime(endMillis, orgZone))}"
        return withZoneName(text, orgZone, deviceZone, startMillis)
    }

    /** Whole hours and minutes ("8h 30m"); a day or more reads as days and hours ("2d 3h"). */
    @JvmStatic
    fun formatDuration(context: Context, startMillis: Long, endMillis: Long): String {
        val minutes = TimeUnit.MILLISECONDS.toMinutes(endMillis - startMillis)
        val days = minutes / (24 * 60)
        val hours = minutes / 60 % 24
        val parts = if (days > 0) listOf("${days}d" to days, "${hours}h" to hours) else listOf("${hours}h" to hours, "${minutes % 60}m" to minutes % 60)
        return parts.filter { it.second > 0 }.joinToString(" ") { it.first }.ifEmpty { "0m" }
    }

    /** Calendar days from the start's date to the end's date, both counted (device zone). */
    @JvmStatic
    fun countDays(startMillis: Long, endMillis: Long): Int =
        Days.daysBetween(LocalDate(startMillis), LocalDate(endMillis)).days + 1

    /** Whole days from start to end. */
    @JvmStatic
    fun durationInDays(startMillis: Long, endMillis: Long): Int =
        TimeUnit.MILLISECONDS.toDays(endMillis - startMillis).toInt()

    /** A date ("2024-03-03", read at the start of that day in the device zone) or an ISO date-time. */
    @JvmStatic
    fun parseIsoDate(text: String, isDateOnly: Boolean): Long =
        if (isDateOnly) LocalDate.parse(text).toDateTimeAtStartOfDay().millis else DateTime.parse(text).millis

    /** The reverse of [parseIsoDate]: the date alone ("2024-03-03") or the ISO date-time with its offset. */
    @JvmStatic
    fun formatIsoDate(dateTime: DateTime, isDateOnly: Boolean): String =
        if (isDateOnly) dateTime.toLocalDate().toString() else dateTime.toString()
}
