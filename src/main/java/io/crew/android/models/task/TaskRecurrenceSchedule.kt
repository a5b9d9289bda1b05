package io.crew.android.models.task

import java.io.Serializable
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormatter
import java.util.Arrays
import com.google.gson.annotations.SerializedName

data class TaskRecurrenceSchedule(
        @SerializedName("days") val daysOfWeek: Array<Int>? = null,
        @SerializedName("interval") private val mInterval: Long = 0,
        @SerializedName("startTime") private val mStartTime: Long = 0,
        @SerializedName("endTime") private val mEndTime: Long = 0,
        @SerializedName("timezoneName") private val mTimeZoneId: String? = null
): Serializable {
    companion object {

    }

    /** Seconds between two occurrences within the day. */
    fun getRepeatTime(): Long = mInterval

    /** Minute of the day of the first occurrence. */
    fun getStartTime(): Long = mStartTime

    /** Minute of the day of the last occurrence; below the start when the range crosses midnight. */
    fun getEndTime(): Long = mEndTime

    /** ISO days, 1 = Monday through 7 = Sunday; null or empty means every day. */
    fun getDays(): Array<Int>? = daysOfWeek

    fun getTimeZoneId(): String? = mTimeZoneId

    /**
     * The occurrence times from start to end, every [getRepeatTime] seconds, then [repeatLabel]
     * when every day repeats, else [dayRepeatLabel] and the days' short names. The zone's short
     * name follows the times when the schedule's zone is not the device's.
     * "9:00 AM, 12:00 PM, 3:00 PM on every Mon, Wed".
     */
    fun getSummary(
            repeatLabel: String,
            dayRepeatLabel: String,
            orgOrItemTimeZone: DateTimeZone,
            deviceDateTimeZone: DateTimeZone,
            dayFormatter: DateTimeFormatter,
            timeFormatter: (Int) -> String
    ): String {
        val minutesPerDay = TimeUnit.DAYS.toMinutes(1).toInt()
        val start = mStartTime.toInt()
        // A range that crosses midnight ends on the next day.
        val end = if (mEndTime < mStartTime) mEndTime.toInt() + minutesPerDay else mEndTime.toInt()
        val step = TimeUnit.SECONDS.toMinutes(mInterval).toInt()
        val times = ArrayList<String>()
        var time = start
        do {
            times.add(timeFormatter(time % minutesPerDay))
            time += step
        } while (step > 0 && time <= end && times.size < minutesPerDay)
        var summary = times.joinToString(", ")
        if (orgOrItemTimeZone != deviceDateTimeZone) {
            summary += " " + orgOrItemTimeZone.getShortName(System.currentTimeMillis(), Locale.getDefault())
        }
        val days = daysOfWeek?.filter { it in 1..7 }?.distinct()?.sorted()
        return if (days.isNullOrEmpty() || days.size == 7) {
            "$summary ${repeatLabel.lowercase(Locale.getDefault())}"
        } else {
            val dayNames = days.joinToString(", ") { dayFormatter.print(DateTime().withDayOfWeek(it)) }
            "$summary ${dayRepeatLabel.lowercase(Locale.getDefault())} $dayNames"
        }
    }

    /**
     * Overridden because a data class compares an Array by reference. Arrays.equals compares
     * contents, and treats two null arrays as equal.
     */
    override
   fun equals(other: Any?): Boolean {
        //check for self-comparison
        if (this === other)
            return true

        if (other !is TaskRecurrenceSchedule)
            return false
        val that = other

        // Element by element: [1, 3] equals [1, 3] but not [3, 1].
        if (!Arrays.equals(this.daysOfWeek, that.daysOfWeek))
            return false
        if (this.mInterval != that.mInterval)
            return false
        if (this.mStartTime != that.mStartTime)
            return false
        if (this.mEndTime != that.mEndTime)
            return false
        // String equality by value; two null zone ids are equal.
        if (this.mTimeZoneId != that.mTimeZoneId)
            return false
        return true

    }

    override fun hashCode(): Int =
            Arrays.hashCode(arrayOf<Any?>(Arrays.hashCode(daysOfWeek), mInterval, mStartTime, mEndTime, mTimeZoneId))
}
