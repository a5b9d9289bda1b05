/*
 * Immutable bundle of the user, organization, time-zone, week-definition, time-range, filter and
 * feature-flag inputs used to build calendar view items; as a data class it gets value equality
 * and copy().
 */
package app.agenda.model

import app.calendar.WeekRange
import app.crew.model.EntityReference
import com.garlelia.android.crew.ui.agenda.AgendaViewModelFactory
import com.google.common.collect.Range
import org.joda.time.DateTimeZone

data class CalendarViewItemParams(
    val currentUserId: String,
    val organizationId: String,
    val isAdmin: Boolean,
    val orgTimeZone: DateTimeZone,
    val deviceTimeZone: DateTimeZone,
    val weekDefinitions: Map<String, WeekRange>,
    val range: Range<Long>,
    val filter: AgendaViewModelFactory.FilterViewState,
    val currentWeekDefinition: WeekRange?,
    val hasPhotoSchedules: Boolean,
    val hasShiftCovers: Boolean,
    val availability: Pair<Boolean, Boolean>,
    val orgTimeAtStartOfDay: Long,
    val organizationParentId: EntityReference?
)
