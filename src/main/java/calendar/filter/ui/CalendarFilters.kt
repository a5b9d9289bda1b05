package calendar.filter.ui

import io.crew.calendar.filter.CalendarGeneralFilter
import java.io.Serializable
import u9.c_2

/**
 * Each group is a set, so a filter appears at most once per group; all default to empty.
 */
internal data class CalendarFilters(
  @c_2("shifts")
  val shifts: Set<CalendarGeneralFilter> = emptySet(),

  @c_2("crosslocation")
  val crosslocation: Set<CalendarGeneralFilter> = emptySet(),

  @c_2("general")
  val general: Set<CalendarGeneralFilter> = emptySet(),

  @c_2("jobs")
  val jobs: Set<JobFilter> = emptySet()
) : Serializable
