/*
 * Streams whether only admins may create location groups, false when the setting is missing,
 * without consecutive repeats.
 */
package app.cache.groups

import app.di4.RepositoryContainer
import io.reactivex.rxjava3.core.Observable

fun RepositoryContainer.observeOnlyAdminsCanCreateLocation(organizationId: String): Observable<Boolean> {
  return OnlyAdminsCanCreateLocationSource(
    organizationId = organizationId,
    organizationRepository = organizationRepository
  ).observe().distinctUntilChanged()
}
