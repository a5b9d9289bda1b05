/*
 * Bundles the raw calendar items, shoutout schedules and weekly stats with String-keyed maps of
 * users, locations and jobs, plus the organization membership, into one immutable value.
 */
package app.agenda.model

import app.calendar.CalendarItem
import app.calendar.Shoutout
import app.calendar.WeekTimeStats
import app.job.model.Job
import app.membership.TeamMembership
import app.model.User
import location.LocationRecord

data class SourceItems(
    val calendarItems: List<CalendarItem>,
    val schedules: List<Shoutout>,
    val shiftSummaries: List<WeekTimeStats>,
    val organizationMembership: TeamMembership,
    val users: Map<String, User>,
    val locations: Map<String, LocationRecord>,
    val jobs: Map<String, Job>,
)
