package app.cache.groups

import app.data.OrganizationRepository
import app.lifecycle.rx.toObservable
import app.lifecycle.rx.toOptionalLiveData
import app.org.Organization
import com.google.common.base.Optional
import io.reactivex.rxjava3.core.Observable

class OnlyAdminsCanCreateGroupSource(
        private val organizationId: String,
        private val organizationRepository: OrganizationRepository
) {
    fun observe(): Observable<Boolean> {
        return organizationRepository
                .getOrganization(organizationId)
                .toOptionalLiveData()
                .toObservable()
                .map { isOnlyAdminsCanCreateGroup(it) }
                .distinctUntilChanged()
    }

    private fun isOnlyAdminsCanCreateGroup(organizationOptional: Optional<Organization>): Boolean {
        // The organization may be absent; Optional.orNull() then yields null.
        val organization = organizationOptional.orNull()
        // A missing organization, settings, groups or flag value means creation is not limited to
        // admins.
        return organization?.settings?.groups?.addressableGroupCreateRequiresAdmin ?: false
    }
}
