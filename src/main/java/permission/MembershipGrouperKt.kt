package permission

import app.di4.RepositoryContainer
import ej.l_2
import io.crew.android.models.membership.MembershipStatus
import app.membership.TeamMembership

/**
 * Reads from compositeOrganizationMembershipRepository, not the membershipRepository used by the
 * permission helpers.
 */
fun RepositoryContainer.observeMembershipGroups(organizationId: String)
    : l_2<Pair<Map<MembershipStatus, List<TeamMembership>>, List<TeamMembership>>> {
    return MembershipGrouper(
        organizationId,
        compositeOrganizationMembershipRepository).observe()
}
