/*
 * Splits an organization's memberships into a status-keyed map and an admin list, recomputed on
 * every emission of the composite repository. Only ACTIVE or PENDING entries whose roleName
 * differs from the fixed constant are kept.
 */
package permission

import app.data.CompositeMembershipRepository
import io.crew.android.models.membership.MembershipStatus
import app.membership.TeamMembership
import app.lifecycle.rx.toObservable

class MembershipGrouper(
    private val organizationId: String,
    private val compositeMembershipRepository: CompositeMembershipRepository
) {
    companion object {
        // Group memberships by isAdmin and status (active and pending)
        private fun groupActiveMemberships(memberships: List<TeamMembership>)
            : Pair<Map<MembershipStatus, List<TeamMembership>>, List<TeamMembership>> {
            val activeStatuses = listOf(MembershipStatus.ACTIVE, MembershipStatus.PENDING)
            // Only memberships with exactly this roleName string are excluded.
            val activeMembers = memberships.filter { it.roleName != "000000000000000000000001" && it.status in activeStatuses }
            // A status key appears only if some member has it. For example, admin A ACTIVE, B
            // PENDING and C with any other status give {ACTIVE:[A], PENDING:[B]} and the admin
            // list [A].
            val membersByStatus = activeMembers.groupBy { it.status }
            val admins = activeMembers.filter { it.isAdmin }
            return Pair(membersByStatus, admins)
        }
    }

    /**
     * Emits one pair per upstream emission, with the status map first and the admins second.
     */
    fun observe() = compositeMembershipRepository.observeByOrganizationId(organizationId)
        .toObservable()
        .map {
            groupActiveMemberships(it)
        }
}
