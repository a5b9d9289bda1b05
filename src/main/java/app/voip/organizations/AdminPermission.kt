/*
 * Emits whether a user holds the announcement permission in an organization, as a Boolean stream
 * built by OrgAdminPermission.
 */
package app.voip.organizations

import app.di4.RepositoryContainer
import permission.isOrganizationAdmin
import io.reactivex.rxjava3.core.Observable

fun RepositoryContainer.adminPermission(userId: String, orgId: String?): Observable<Boolean> {
    return if (orgId != null) {
        val isAdmin = isOrganizationAdmin(userId, orgId)
        OrgAdminPermission(
            organizationRepository = organizationRepository,
            orgId = orgId,
            isAdminPermission = isAdmin
        ).observeAdmin()
    } else {
        // Without an organization id there is no permission: a single false.
        Observable.just(false)
    }
}
