package features

import io.reactivex.rxjava3.core.Observable
import io.crew.android.models.organization.Domain
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.toObservable
import app.org.Organization
import app.data.OrganizationRepository
/**
 * Resolves shift permissions directly from the organization record, without depending on the enterprise account.
 *
 * This is a simpler sibling of [ShiftPermissionsProvider]:
 * - No enterprise lookup, admin check, or `Enterprise` dependency.
 * - Only checks whether the org-level [Domain.SHIFTS] domain is enabled and reads `onlyAdminCanCreateAssignedShifts`
 *   from the organization's schedule settings.
 *
 * Used by [observeCanEditShifts], which combines it with the admin flag.
 */
class OrganizationShiftPermissionProvider(
    private val organizationId: String,
    private val organizationRepository: OrganizationRepository
) {

    /**
     * Emits nothing while the organization record is null; missing domains or settings resolve to
     * shifts disabled and no admin-only restriction.
     */
    fun observeShiftPermission(): Observable<Schedule> {
        return organizationRepository.getOrganization(organizationId)
            .filterNonNull()
            .toObservable()
            .map(::toShiftPermission)
    }

    private fun toShiftPermission(organization: Organization): Schedule {
        val shiftsEnabled = organization.domains?.contains(Domain.SHIFTS) == true
        // Defaults to false, unlike the cross-location admin-only setting in
        // ShiftPermissionsProvider, which defaults to true.
        val adminOnly = organization.settings?.schedule?.onlyAdminCanCreateAssignedShifts ?: false
        return Schedule(shiftsEnabled, adminOnly)
    }
}
