package features

import app.di4.RepositoryContainer
import io.reactivex.rxjava3.core.Observable

/**
 * Observes whether shift recurrence is supported for an organization.
 *
 * @receiver RepositoryContainer containing organization repository.
 * @param organizationId ID of the organization to check.
 * @return Observable emitting true if recurrence is supported, false otherwise.
 */
fun RepositoryContainer.observeSupportsRecurrence(organizationId: String): Observable<Boolean> {
    // Drops repeated values, so organization updates that leave the recurrence flag unchanged are
    // not re-emitted.
    return SupportsRecurrencePermission(organizationId, organizationRepository)
        .observeSupportsRecurrence()
        .distinctUntilChanged()
}
