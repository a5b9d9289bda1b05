package permission

import app.di4.RepositoryContainer
import io.reactivex.rxjava3.core.Observable

/**
 * Every change to either set passes through, because no distinctUntilChanged is applied at this
 * level.
 */
fun RepositoryContainer.hasOrganizationOrEnterpriseAccess(userId: String): Observable<Boolean> =
    OrganizationAndEnterprisePermission(membershipRepository, userId).observe()
