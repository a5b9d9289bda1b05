package permission

import app.di4.RepositoryContainer
import io.reactivex.rxjava3.core.Observable
import io.crew.android.models.membership.MembershipStatus
import app.membership.TeamMembership

/**
 * Builds the grouper on the composite organization membership repository; unlike the other
 * helpers, it adds no distinctUntilChanged.
 */
fun RepositoryContainer.observeMembershipGroups(organizationId: String)
    : Observable<Pair<Map<MembershipStatus, List<TeamMembership>>, List<TeamMembership>>> {
    return MembershipGrouper(
        organizationId,
        compositeOrganizationMembershipRepository).observe()
}
