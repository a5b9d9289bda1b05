package features

import io.reactivex.rxjava3.core.Observable
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.toObservable
import app.org.Organization
import app.data.OrganizationRepository
/**
 * Determines whether shift recurrence is supported based on organization settings.
 */
class SupportsRecurrencePermission(
    private val organizationId: String,
    private val organizationRepository: OrganizationRepository
) {

    /**
     * Observes whether the organization supports shift recurrence.
     *
     * @return Observable emitting true if the organization's shift settings enable recurrence.
     */
    fun observeSupportsRecurrence(): Observable<Boolean> {
        // While the organization is null nothing is emitted, so subscribers receive no value
        // rather than false.
        return organizationRepository.getOrganization(organizationId)
            .filterNonNull()
            .toObservable()
            .map(::isRecurrenceSupported)
    }

    companion object {

        /**
         * Checks if organization supports recurrence based on its shift settings.
         *
         * @param org Organization to check for shift configuration.
         * @return true if the shift settings enable recurrence, false if they don't or are missing.
         */
        private fun isRecurrenceSupported(org: Organization): Boolean {
            // Any missing level in the settings chain, or a null flag, counts as not supported.
            return org.settings?.schedule?.shiftSettings?.supportsRecurrence == true
        }
    }
}
