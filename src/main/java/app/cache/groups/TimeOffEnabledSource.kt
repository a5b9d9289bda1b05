/*
 * Streams whether an organization has time off enabled, meaning its domains contain TIME_OFFS, and
 * emits only on change.
 */
package app.cache.groups

import app.data.OrganizationRepository
import app.lifecycle.rx.toObservable
import app.lifecycle.rx.toOptionalLiveData
import app.org.Organization
import com.google.common.base.Optional
import io.reactivex.rxjava3.core.Observable
import io.crew.android.models.organization.Domain

class TimeOffEnabledSource(
        private val organizationId: String,
        private val organizationRepository: OrganizationRepository
) {
    fun observe(): Observable<Boolean> {
        return organizationRepository
                .getOrganization(organizationId)
                .toOptionalLiveData()
                .toObservable()
                .map { organizationOptional -> isTimeOffEnabled(organizationOptional) }
                .distinctUntilChanged { timeOffEnabled -> identity(timeOffEnabled) }
    }

    /**
     * An absent organization or a null domains list yields false.
     */
    private fun isTimeOffEnabled(organizationOptional: Optional<Organization>): Boolean {
        val organization = organizationOptional.orNull()
        return organization?.domains?.contains(Domain.TIME_OFFS) ?: false
    }

    /**
     * Serves as the key selector for distinctUntilChanged, so consecutive values are compared by
     * the Boolean itself, the same as the plain operator.
     */
    private fun identity(timeOffEnabled: Boolean): Boolean {
        return timeOffEnabled
    }
}
