/*
 * Reads or replaces the general-filter set for one CalendarFilterGroup, and merges or counts all
 * sets.
 */
package calendar.filter.ui

import io.crew.calendar.filter.CalendarFilterGroup
import io.crew.calendar.filter.CalendarGeneralFilter

/**
 * Returns a copy with only that group's set replaced; the receiver and jobs stay unchanged.
 */
internal fun CalendarFilters.withGroupFilters(
  calendarFilterGroup: CalendarFilterGroup,
  filters: Set<CalendarGeneralFilter>
): CalendarFilters = when (calendarFilterGroup) {
  CalendarFilterGroup.SHIFT -> copy(shifts = filters)
  CalendarFilterGroup.CROSS_LOCATION -> copy(crosslocation = filters)
  CalendarFilterGroup.GENERAL -> copy(general = filters)
}

internal fun CalendarFilters.getGroupFilters(
  calendarFilterGroup: CalendarFilterGroup
): Set<CalendarGeneralFilter> = when (calendarFilterGroup) {
  CalendarFilterGroup.SHIFT -> shifts
  CalendarFilterGroup.CROSS_LOCATION -> crosslocation
  CalendarFilterGroup.GENERAL -> general
}

/**
 * A set union, so a filter held by two groups appears once, and jobs are left out.
 */
internal fun CalendarFilters.getAllFilters(): Set<CalendarGeneralFilter> = shifts + crosslocation + general

/**
 * Sums sizes including jobs, so a filter in two groups counts twice; e.g. 2 jobs, 1 shift, 0
 * cross-location and 1 general give 4.
 */
internal fun CalendarFilters.countFilters(): Int {
  return jobs.size + shifts.size + crosslocation.size + general.size
}
