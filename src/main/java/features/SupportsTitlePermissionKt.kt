package features

import app.di4.RepositoryContainer
import io.reactivex.rxjava3.core.Observable

/**
 * Observes whether shift titles are supported for an organization.
 *
 * @receiver RepositoryContainer containing organization repository.
 * @param organizationId ID of the organization to check.
 * @return Observable emitting true if titles are supported, false otherwise.
 */
fun RepositoryContainer.observeSupportsTitle(organizationId: String): Observable<Boolean> {
    // Drops repeated values so unrelated organization changes don't re-emit the same title flag.
    return SupportsTitlePermission(organizationId, organizationRepository)
        .observeSupportsTitle()
        .distinctUntilChanged()
}
