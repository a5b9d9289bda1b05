package features

import app.di4.RepositoryContainer
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import permission.isOrganizationAdmin

fun RepositoryContainer.observeCanEditShifts(
    userId: String,
    organizationId: String
): Observable<Boolean> {
    // Source order must match combineEditPermission's parameters: admin flag first, then the
    // organization shift settings. No distinctUntilChanged here, so equal results repeat.
    return Observable.combineLatest(
        isOrganizationAdmin(userId, organizationId),
        OrganizationShiftPermissionProvider(organizationId, organizationRepository).observeShiftPermission(),
        BiFunction(::combineEditPermission)
    )
}

/**
 * Combines two independently-checked permissions into a single edit decision.
 *
 * The clause: "shifts are enabled, and either the admin-only restriction is off or the user is an admin."
 */
private fun combineEditPermission(isAdmin: Boolean, shiftPermissionFromOrganization: Schedule) =
        shiftPermissionFromOrganization.shiftsEnabled && (!shiftPermissionFromOrganization.onlyAdminCanCreate || isAdmin)
