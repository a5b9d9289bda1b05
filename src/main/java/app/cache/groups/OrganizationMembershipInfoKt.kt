/*
 * Only builds the source; nothing is observed until the caller subscribes through its observe().
 */
package app.cache.groups

import app.di4.RepositoryContainer

fun RepositoryContainer.observeOrganizationMembershipInfo(organizationId: String, userId: String): OrganizationMembershipInfoSource =
    OrganizationMembershipInfoSource(
        organizationId,
        userId,
        organizationRepository,
        compositeOrganizationMembershipRepository
    )
