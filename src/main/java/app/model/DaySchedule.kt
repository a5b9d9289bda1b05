/*
 * An immutable Gson-mapped pair of nullable start and duration Ints, compared and hashed by value.
 */
package app.model

import com.google.gson.annotations.SerializedName

class DaySchedule(
  @SerializedName("start")
 val start : Int?,
 @SerializedName("duration")
 val duration : Int?,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DaySchedule) return false

    if (start != other.start) return false
    if (duration != other.duration) return false

    return true
  }

  override fun hashCode(): Int {
    // For example, start 9 and duration 8 hash to 31 * 9 + 8 = 287, and a null part counts as 0.
    var result = start?.hashCode() ?: 0
    result = 31 * result + (duration?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "DaySchedule(start=$start, duration=$duration)"
  }
}
