/*
 * Streams the OnlyAdminsCanCreateGroupSource flag for one organization and drops a value whenever
 * it equals the one before.
 */
package app.cache.groups

import app.di4.RepositoryContainer
import io.reactivex.rxjava3.core.Observable

fun RepositoryContainer.observeOnlyAdminsCanCreateGroup(organizationId: String): Observable<Boolean> {
    return OnlyAdminsCanCreateGroupSource(
            organizationId = organizationId,
            organizationRepository = organizationRepository
    ).observe().distinctUntilChanged()
}
