/*
 * An immutable hour and minute of day read from JSON, which can be turned into a Joda DateTime on
 * today's date.
 */
package availability

import org.joda.time.DateTime
import com.google.gson.annotations.SerializedName

class AvailabilityTime(
  @SerializedName ("hour")
  val hour : Int,
  @SerializedName ("minute")
  val minute : Int
) {
  fun toDateTime() : DateTime {
    // This uses the current time in the default zone, sets hour, minute and second, and keeps the
    // current milliseconds, so 14 and 5 give today at 14:05:00 plus those milliseconds; an hour
    // outside 0 to 23 throws.
    return DateTime.now()
      .hourOfDay()
      .setCopy(hour)
      .minuteOfHour()
      .setCopy(minute)
      .secondOfMinute()
      .setCopy(0)
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AvailabilityTime) return false

    if (hour != other.hour) return false
    if (minute != other.minute) return false

    return true
  }

  override fun hashCode(): Int {
    var result = hour
    result = 31 * result + minute
    return result
  }

  override fun toString(): String {
    return "AvailabilityTime(hour=$hour, min=$minute)"
  }
}
