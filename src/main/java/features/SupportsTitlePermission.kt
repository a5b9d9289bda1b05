package features

import io.reactivex.rxjava3.core.Observable
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.toObservable
import app.org.Organization
import app.data.OrganizationRepository
/**
 * Determines whether shift titles are supported based on organization settings.
 */
class SupportsTitlePermission(
    private val organizationId: String,
    private val organizationRepository: OrganizationRepository
) {

    /**
     * Observes whether the organization supports shift titles.
     *
     * @return Observable emitting true if titles are supported (default: true).
     */
    fun observeSupportsTitle(): Observable<Boolean> {
        // Emits nothing while the organization is null; once present, missing settings give true,
        // the opposite default of recurrence support.
        return organizationRepository.getOrganization(organizationId)
            .filterNonNull()
            .toObservable()
            .map(::isTitleSupported)
    }

    companion object {

        /**
         * Checks if organization supports shift titles.
         *
         * @param org Organization to check for title support configuration.
         * @return true if titles are supported (the default when not configured), false otherwise.
         */
        private fun isTitleSupported(org: Organization): Boolean {
            // Only an explicit false disables titles; any null in the chain falls back to true.
            return org.settings?.schedule?.shiftSettings?.supportsTitle ?: true
        }
    }
}
