/*
 * Builds the stream of availability destinations for one user in one organization, handing this
 * container's repositories and its admin-permission stream for that user and organization to
 * AvailabilityDestinationProvider.
 */
package app.availability

import app.di4.RepositoryContainer
import io.reactivex.rxjava3.core.Observable
import io.crew.android.models.availability.AvailabilityDestination
import permission.isOrganizationAdmin

/**
 * Each call builds a new provider and a new stream.
 */
fun RepositoryContainer.observeAvailabilityDestination(
    userId: String,
    organizationId: String
): Observable<AvailabilityDestination> = AvailabilityDestinationProvider(
    userId,
    organizationId,
    organizationRepository,
    organizationMembershipRepository,
    availabilityRepository,
    this.isOrganizationAdmin(userId, organizationId)
).observeDestination()
