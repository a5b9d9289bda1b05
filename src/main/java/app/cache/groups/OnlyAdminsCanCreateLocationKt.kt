package app.cache.groups

import app.di4.RepositoryContainer
import ej.Observable

/**
 * Observers only see changes of the admins-only setting, not repeats.
 */
fun RepositoryContainer.observeOnlyAdminsCanCreateLocation(organizationId: String): Observable<Boolean> {
  return OnlyAdminsCanCreateLocationSource(
    organizationId = organizationId,
    organizationRepository = getOrganizationRepository()
  ).observe().distinctUntilChanged()
}
