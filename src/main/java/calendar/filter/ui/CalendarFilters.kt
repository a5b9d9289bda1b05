/*
 * Holds the chosen calendar filters as three group sets of general filters plus one set of job
 * filters, each defaulting to empty, with Gson field names.
 */
package calendar.filter.ui

import io.crew.calendar.filter.CalendarGeneralFilter
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class CalendarFilters(
  @SerializedName("shifts")
  val shifts: Set<CalendarGeneralFilter> = emptySet(),

  @SerializedName("crosslocation")
  val crosslocation: Set<CalendarGeneralFilter> = emptySet(),

  @SerializedName("general")
  val general: Set<CalendarGeneralFilter> = emptySet(),

  @SerializedName("jobs")
  val jobs: Set<JobFilter> = emptySet()
) : Serializable
