/*
 * A Gson-mapped availability record for a user that holds per-weekday time ranges and all-day
 * flags alongside hour limits, dates and status. describeDay turns one weekday into display text
 * and hands range lists to formatRanges. firstAvailableDay scans Monday to Sunday for the first
 * day with ranges or an all-day flag. Both methods read only the two weekday maps.
 */
package availability

import app.crew.model.EntityReference
import app.crew.model.TimestampedItem
import io.crew.android.models.availability.AvailabilityApproval
import io.crew.android.models.availability.ExpirationState
import io.crew.android.models.crew.DayOfWeek
import java.util.Calendar
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import com.google.gson.annotations.SerializedName

class Availability(
  @SerializedName ("id")
  override val id : String,
  @SerializedName ("createdAt")
    val createdAt: Long,
  @SerializedName ("updatedAt")
  override val updatedAt: Long,
  @SerializedName ("userId")
    val userId: EntityReference,
  @SerializedName ("parentId")
    val parentId: EntityReference,
  @SerializedName ("availabilityRanges")
    val availabilityRanges: Map<DayOfWeek, List<AvailabilityRange>>?,
  @SerializedName ("allDayAvailability")
    val allDayAvailability: Map<DayOfWeek, Boolean?>,
  @SerializedName ("minHoursPerWeek")
    val minHoursPerWeek: Float?,
  @SerializedName ("maxHoursPerWeek")
    val maxHoursPerWeek: Float?,
  @SerializedName ("minHoursPerShift")
    val minHoursPerShift: Float?,
  @SerializedName ("maxHoursPerShift")
    val maxHoursPerShift: Float?,
  @SerializedName ("startDate")
    val startDate: Long?,
  @SerializedName ("expirationDate")
    val expirationDate: Long?,
  @SerializedName ("expirationState")
    val expirationState: ExpirationState?,
  @SerializedName ("approvalStatus")
    val approvalStatus: AvailabilityApproval?,
  @SerializedName("updatedByUserId")
  val updatedByUserId : EntityReference?,
  @SerializedName("notes")
  val notes : String?,
  @SerializedName("isStructured")
  val isStructured : Boolean?
) : TimestampedItem()
{

  /**
   * A range prints only when both its start and end are set, and any other range is skipped
   * silently, so a list made only of such ranges yields an empty string.
   */
  private fun formatRanges(ranges : List<AvailabilityRange?>?) : String {
    var availString = ""
    ranges?.forEach {dayRange ->
      val start = dayRange?.startTime
      val end = dayRange?.endTime
      if (start != null && end != null) {
        // Calendar starts from the current moment and only hour and minute are replaced; the
        // pattern prints only those two, so date and seconds never show.
        val startTime = Calendar.getInstance()
        startTime.set(Calendar.HOUR_OF_DAY, start.hour)
        startTime.set(Calendar.MINUTE, start.minute)
        val endTime = Calendar.getInstance()
        endTime.set(Calendar.HOUR_OF_DAY, end.hour)
        endTime.set(Calendar.MINUTE, end.minute)
        // The pattern h:mma gives 12-hour time with an AM/PM marker, so 9:00 to 17:30 prints as
        // 9:00AM - 5:30PM, and each line ends in a newline.
        availString += DateTimeFormat.forPattern("h:mma")
          .print(DateTime(startTime)) + " - " + DateTimeFormat.forPattern(
          "h:mma"
        ).print(DateTime(endTime)) + "\n"
      }
    }

    // This drops the final newline so lines are only separated, and the guard avoids calling
    // substring(0, -1) on an empty result.
    if (availString.isNotEmpty()) {
      availString = availString.substring(0, availString.length - 1)
    }

    return availString
  }

  fun describeDay(dotw : DayOfWeek) : String {
    // Only an explicit true means all day, so false, null or a missing key fall through to the
    // ranges.
    if (allDayAvailability[dotw] == true) {
      return "All Day"
    } else {
      // A null ranges map and a missing entry for the day both lead to "Not available".
      val dayRanges = availabilityRanges?.get(dotw)?: emptyList()
      if (dayRanges.isEmpty()) {
        return "Not available"
      } else {
        return formatRanges(dayRanges)
      }
    }
  }

  fun firstAvailableDay() : DayOfWeek? {
    val dayOfWeekDescriptions = arrayOf(
      DayOfWeek.MONDAY,
      DayOfWeek.TUESDAY,
      DayOfWeek.WEDNESDAY,
      DayOfWeek.THURSDAY,
      DayOfWeek.FRIDAY,
      DayOfWeek.SATURDAY,
      DayOfWeek.SUNDAY
    )
    var firstAvailableDay : DayOfWeek? = null
    dayOfWeekDescriptions.forEach {
      if (firstAvailableDay == null) {
        val dayRanges: List<AvailabilityRange>? = availabilityRanges?.get(it)
        // Any non-empty list counts, even one whose ranges lack times; for example, all-day
        // Tuesday plus ranges on Wednesday returns Tuesday.
        if (dayRanges?.isNotEmpty() == true) {
          firstAvailableDay = it
        } else if (allDayAvailability[it] != null && allDayAvailability[it] == true) {
          firstAvailableDay = it
        }
      }
    }

    return firstAvailableDay
  }

}
