/*
 * The JvmName lets Java callers reach the extension as the static
 * MonetizationComponentsUtils.monetizationComponents(container, organizationId, userId).
 */
@file:JvmName("MonetizationComponentsUtils")

package app.cache.groups

import app.di4.RepositoryContainer
import io.reactivex.rxjava3.core.Observable

/**
 * The organization's plan as the user sees it; observers only see changes.
 */
fun RepositoryContainer.monetizationComponents(organizationId: String, userId: String): Observable<MonetizationComponents> {
    // Each call builds a new source; distinctUntilChanged compares by data-class equality, so a
    // change in any field emits again.
    return MonetizationComponentsSource(
        organizationId = organizationId,
        userId = userId,
        organizationRepository = organizationRepository,
        membershipRepository = compositeOrganizationMembershipRepository,
        appConfigRepository = appConfigRepository
    ).observe().distinctUntilChanged()
}
