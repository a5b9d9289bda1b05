/*
 * Turns an organization record into a stream of whether the calendar feature is on:
 * observeIsEnabled reads the organization after filterNonNull and emits true when its domains
 * contain any of requiredDomains. The observeCalendarFeature extension builds the permission from
 * the container's repository and drops repeated values.
 */
package features

import app.di4.RepositoryContainer
import io.reactivex.rxjava3.core.Observable
import io.crew.android.models.organization.Domain
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.toObservable
import app.data.OrganizationRepository
class CalendarFeaturePermission(
    private val organizationId: String,
    private val organizationRepository: OrganizationRepository
) {

    /**
     * A null domains collection yields false, as does one holding none of requiredDomains; for
     * example, domains {MEETINGS} gives true.
     */
    fun observeIsEnabled(): Observable<Boolean> {
        return organizationRepository.getOrganization(organizationId)
            .filterNonNull()
            .toObservable()
            .map { organization -> organization.domains?.hasRequiredDomain() ?: false }
    }

    companion object {

        // The calendar feature requires at least one of these domains to be enabled:
        // shift covers, time offs, shifts, meetings, photo schedules
        val requiredDomains = arrayOf(
            Domain.SHIFT_COVERS,
            Domain.TIME_OFFS,
            Domain.SHIFTS,
            Domain.MEETINGS,
            Domain.PHOTO_SCHEDULES
        )
    }
}

fun RepositoryContainer.observeCalendarFeature(organizationId: String): Observable<Boolean> {
    return CalendarFeaturePermission(organizationId, organizationRepository).observeIsEnabled().distinctUntilChanged()
}

private fun Collection<Domain>.hasRequiredDomain(): Boolean {
    return CalendarFeaturePermission.requiredDomains.any { it in this }
}
