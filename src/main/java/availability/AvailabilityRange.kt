/*
 * A mutable Gson-mapped pair of optional start and end times; either may be null, and
 * Availability.formatRanges skips a range that lacks either one.
 */
package availability

import com.google.gson.annotations.SerializedName

class AvailabilityRange(
  @SerializedName ("startTime")
  var startTime: AvailabilityTime?,
  @SerializedName ("endTime")
  var endTime: AvailabilityTime?
)
 {
   override fun equals(other: Any?): Boolean {
     if (this === other) return true
     if (other !is AvailabilityRange) return false

     if (startTime != other.startTime) return false
     if (endTime != other.endTime) return false

     return true
   }

   override fun hashCode(): Int {
     // Both var fields feed the hash, so a range must not be reassigned while it is held in a hash
     // set or used as a map key.
     var result = startTime?.hashCode() ?: 0
     result = 31 * result + (endTime?.hashCode() ?: 0)
     return result
   }

   override fun toString(): String {
     return "AvailabilityRange(startTime=$startTime, endTime=$endTime)"
   }
 }
