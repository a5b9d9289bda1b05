/*
 * Lists the organizations where two users can make a VoIP call, optionally narrowed to one
 * selected organization.
 */
package app.voip.organizations

import app.crew.model.EntityReference
import app.di4.RepositoryContainer
import app.org.Organization
import io.reactivex.rxjava3.core.Observable

fun RepositoryContainer.observeOrganizations(currentUserId: String, otherUserId: String, selectedOrganization: EntityReference?): Observable<List<Organization>> {
    // distinctUntilChanged drops a list equal to the previous emission.
    return VoipOrganizationSource(
        currentUser = currentUserId,
        otherUser = otherUserId,
        selectedOrganization = selectedOrganization,
        membershipRepository = membershipRepository,
        organizationsCache = organizationsCache
    ).observeVoipOrganizations().distinctUntilChanged()
}
