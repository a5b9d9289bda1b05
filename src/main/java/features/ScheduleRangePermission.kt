package features

import com.google.common.base.Optional
import com.google.common.collect.Range
import app.di4.RepositoryContainer
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.toObservable
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import app.org.OrganizationSettings
import app.data.OrganizationRepository
import app.rx3.mapNonNull
import timezone.organizationTimeZone

/**
 * Computes the date range (epoch milliseconds) to query for schedule data.
 *
 * The range is built from:
 * - The organization's configured timezone (defaults to device timezone if unavailable)
 * - The org's `scheduleHistoryWeeks` setting — how many weeks back the range starts
 * - A fixed 105-week forward window (~2 years) that aligns to week boundaries
 *
 * The start date aligns backward to the nearest Sunday week boundary and the end date
 * aligns forward to the nearest Saturday week boundary.
 */
class ScheduleRangePermission(
    val organizationId: String,
    val organizationRepository: OrganizationRepository,
    private val organizationTimeZonePermission: Observable<Optional<DateTimeZone>>
) {

    private fun resolveTimeZone(optionalOrganizationTimeZone: Optional<DateTimeZone>): DateTimeZone {
        return optionalOrganizationTimeZone.orNull() ?: DateTimeZone.getDefault()
    }

    /**
     * Observes the needed query range for schedule data.
     *
     * Emits whenever either the organization timezone or organization settings change.
     * The range depends on the org's `scheduleHistoryWeeks` setting and the current timezone,
     * so a change in either produces a new range.
     */
    fun observeQueryRange(): Observable<Range<Long>> {
        // Emits nothing until both the time zone and settings streams have produced a value; an
        // organization without settings never emits.
        return Observable.combineLatest(
            organizationTimeZonePermission.map(::resolveTimeZone),
            observeSettings(),
            BiFunction(::computeQueryRange)
        )
    }

    companion object {
        private fun computeQueryRange(orgTimeZone: DateTimeZone, orgSettings: OrganizationSettings): Range<Long> {
            // A missing history setting means the range starts in the current week.
            val weeksAmount = orgSettings.schedule?.scheduleHistoryWeeks ?: 0

            val today = DateTime(orgTimeZone).withTimeAtStartOfDay()

            // Joda numbers days Monday=1 to Sunday=7, so subtracting the weekday lands on the
            // previous Sunday: Wednesday minus 3 days; a Sunday is kept.
            var startDate = today.minusWeeks(weeksAmount)
            val startDayOfWeek = startDate.dayOfWeek
            if (startDayOfWeek < 7) startDate = startDate.minusDays(startDayOfWeek)

            var endDate = today.plusWeeks(105)
            val endDayOfWeek = endDate.dayOfWeek
            // Moves forward to Saturday: Tuesday (2) plus 4 days; a Saturday is kept and a Sunday
            // needs 6 days.
            if (endDayOfWeek < 6) endDate = endDate.plusDays(6 - endDayOfWeek)
            else if (endDayOfWeek == 7) endDate = endDate.plusDays(6)

            // Last millisecond of that Saturday in the org zone, so the closed range covers the
            // whole day.
            val endTimestamp = endDate.plusDays(1).withTimeAtStartOfDay().millis - 1

            return Range.closed(startDate.millis, endTimestamp)
        }
    }
}

private fun ScheduleRangePermission.observeSettings(): Observable<OrganizationSettings> {
    return organizationRepository.getOrganization(organizationId)
        .filterNonNull()
        .toObservable()
        .mapNonNull { it.settings }
}

fun RepositoryContainer.observeScheduleRange(orgId: String): Observable<Range<Long>> {
    return ScheduleRangePermission(orgId, organizationRepository, organizationTimeZone(orgId))
        .observeQueryRange()
        .distinctUntilChanged()
}
