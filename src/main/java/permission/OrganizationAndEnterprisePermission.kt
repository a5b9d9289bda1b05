package permission

import app.data.MembershipRepository2
import data.observeRelationshipsTo
import ej.l_2
import io.crew.android.models.entity.EntityType
import app.membership.MembershipModel
import model.EntityReference
import rx.toObservable

class OrganizationAndEnterprisePermission(
    private val membershipRepository: MembershipRepository2,
    private val userId: String
) {
    /**
     * Distinct primaryIdValue of the user's enterprise account memberships. A null value is kept
     * as one set entry.
     */
    private fun enterpriseIdsObservable(userId: String): l_2<Set<String?>> =
        observeRelationshipsTo(
            repository = membershipRepository,
            membershipType = EntityType.ENTERPRISE_ACCOUNT,
            id = userId
        )
            .toObservable()
            .n0(Companion::toEnterpriseIds)
            .D()

    /**
     * Distinct profileId references of the organization memberships pointing at userId. Duplicates
     * collapse in the set.
     */
    private fun organizationsObservable(userId: String): l_2<Set<EntityReference>> =
        observeRelationshipsTo(
            repository = membershipRepository,
            membershipType = EntityType.ORGANIZATION,
            id = userId
        )
            .toObservable()
            .n0(Companion::toOrganizations)
            .D()

    fun observe(): l_2<Boolean> {
        // Both membership streams are combined, but the result is always `true`
        return l_2.o(
            organizationsObservable(userId),
            enterpriseIdsObservable(userId)
        ) { _, _ ->
            true
        }
    }

    companion object {
        private fun toEnterpriseIds(memberships: List<MembershipModel>) =
            memberships.map { it.primaryIdValue }.toSet()

        private fun toOrganizations(memberships: List<MembershipModel>) =
            memberships.map { it.profileId }.toSet()
    }
}
