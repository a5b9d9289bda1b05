/*
 * Checks that CalendarFilters replaces one group's set without touching the other groups or the
 * jobs, and that its two counts differ. countFilters sums every group's choices plus the jobs,
 * while getAllFilters holds each filter once.
 */
package calendar.filter.ui

import io.crew.calendar.filter.CalendarFilterGroup
import io.crew.calendar.filter.CalendarGeneralFilter
import org.junit.Assert.assertEquals
import org.junit.Test

class CalendarFiltersTest {

    @Test
    fun choosingAGroupsFiltersReplacesOnlyThatGroupAndTheBadgeCountsEveryChoice() {
        val filters = CalendarFilters(
            shifts = setOf(CalendarGeneralFilter.SHIFTS_ALL),
            general = setOf(CalendarGeneralFilter.MEETINGS),
            jobs = setOf(JobFilter(jobId = "job1", jobTitle = "Cook"))
        )

        val changed = filters.withGroupFilters(
            CalendarFilterGroup.SHIFT,
            setOf(CalendarGeneralFilter.SHIFTS_PENDING, CalendarGeneralFilter.TIME_OFF)
        )

        assertEquals(
            setOf(CalendarGeneralFilter.SHIFTS_PENDING, CalendarGeneralFilter.TIME_OFF),
            changed.getGroupFilters(CalendarFilterGroup.SHIFT)
        )
        assertEquals(filters.general, changed.getGroupFilters(CalendarFilterGroup.GENERAL))
        assertEquals(filters.jobs, changed.jobs)
        // Two shift filters, one general filter and one job.
        assertEquals(4, changed.countFilters())
        // A filter held by two groups counts twice for the badge but once among all filters.
        val both = changed.withGroupFilters(CalendarFilterGroup.GENERAL, setOf(CalendarGeneralFilter.TIME_OFF))
        // TIME_OFF now sits in both the shift and general groups. Two shift choices, one general
        // and one job still give 4. The distinct filters are only SHIFTS_PENDING and TIME_OFF, so
        // there are 2, and the job is not among them.
        assertEquals(4, both.countFilters())
        assertEquals(2, both.getAllFilters().size)
    }
}
