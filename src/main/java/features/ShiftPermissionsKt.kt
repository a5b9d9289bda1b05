/*
 * Builds ShiftFlags streams for a user and organization, and derives manage and view decisions
 * from a single ShiftFlags value.
 */
package features

import app.di4.RepositoryContainer
import io.reactivex.rxjava3.core.Observable
import permission.isOrganizationAdmin

fun RepositoryContainer.observeShiftPermissions(currentUserId: String, organizationId: String): Observable<ShiftFlags> {
    val isAdministrator = isOrganizationAdmin(currentUserId, organizationId)
    return ShiftPermissionsProvider(
        organizationId,
        currentUserId,
        organizationRepository,
        enterpriseAccountRepository,
        isAdministrator
    ).observePermissions()
}

/**
 * The admin-only restriction blocks only non-admins; for example, enabled=true, adminOnly=true,
 * isAdmin=false gives false.
 */
fun ShiftFlags.canManageShifts(): Boolean {
    return enabled && (!adminOnly || isAdmin)
}

fun ShiftFlags.canViewShifts(): Boolean {
    return enabled
}
