package io.crew.android.models.task

import java.io.Serializable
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
}
