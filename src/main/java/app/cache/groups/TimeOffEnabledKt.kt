/*
 * Emits whether time off is enabled for the organization, with consecutive repeats dropped.
 */
package app.cache.groups

import app.di4.RepositoryContainer

fun RepositoryContainer.observeTimeOffEnabled(orgId: String) =
        TimeOffEnabledSource(
                organizationId = orgId,
                organizationRepository = organizationRepository
        ).observe().distinctUntilChanged()
