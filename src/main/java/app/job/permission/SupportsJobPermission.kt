/*
 * Turns one organization from the repository into a stream of booleans that tell whether its shift
 * settings support jobs.
 */
package app.job.permission

import app.data.OrganizationRepository
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.toObservable
import app.org.Organization
import io.reactivex.rxjava3.core.Observable

class SupportsJobPermission(
    private val organizationId: String,
    private val organizationRepository: OrganizationRepository
) {

    fun supportsJob(): Observable<Boolean> {
        return organizationRepository.getOrganization(organizationId)
            .filterNonNull()
            .toObservable()
            .map {
                extractSupportsJob(it)
            }
    }

    /**
     * A null at any level (settings, schedule, shift settings or the flag itself) yields false
     * rather than failing.
     */
    private fun extractSupportsJob(it: Organization) =
        it.settings?.schedule?.shiftSettings?.supportsJob ?: false
}
