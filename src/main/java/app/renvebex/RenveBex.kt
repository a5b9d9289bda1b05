/*
 * Builds a permission stream for one user in one organization from the container's repositories,
 * dropping consecutive emissions that are equal by data-class value.
 */
package app.renvebex

import app.di4.RepositoryContainer
import io.reactivex.rxjava3.core.Observable

fun RepositoryContainer.permissionFor(organizationId: String, userId: String): Observable<PermissionRestrictedToAdmins> {
    return RenveBexProvider(
        organizationId,
        userId,
        organizationRepository,
        organizationMembershipRepository
    ).observePermission().distinctUntilChanged()
}
