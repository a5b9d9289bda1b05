/*
 * Serves live team memberships built from two DAO reads: the membership rows and the metadata rows
 * for a user, an organization or one user and organization pair. Each observe method hands the
 * base class a loader and a matcher. The loader runs both reads on the executor and passes the two
 * lists to strategy.combineAll along with the item processor it receives. The matcher decides
 * which combined memberships belong to that query.
 */
package app.data

import androidx.lifecycle.LiveData
import app.data.dao.MembershipDao
import app.data.dao.MetadataQueryDao
import app.data.dao.findOrganizationEntity
import app.data.dao.findOrganizationUserRelation
import app.data.dao.getOrganizationEntities
import app.data.dao.getOrganizationUserRelations
import app.data.dao.getUserOrganizationEntities
import app.data.dao.getUserOrganizationRelations
import app.membership.OrganizationMetadata
import app.membership.TeamMembership
import java.util.concurrent.Executor

class CompositeMembershipRepository(
    executor: Executor,
    membershipLiveUpdateStrategy: TeamMembershipLiveUpdateStrategy,

    val membershipDao: MembershipDao,
    val metadataDao: MetadataQueryDao

) : MembershipLiveDataBase<OrganizationMetadata, app.entity.metadata.OrganizationMetadata, TeamMembership>(
    executor,
    membershipLiveUpdateStrategy
) {

    fun observeByUserId(userId: String): LiveData<out List<TeamMembership>> {
        val filter = UserIdMatcher(userId)
        return queryList({ itemProcessor ->
            executor.execute {
                // Both reads and the combine run in one executor task, so combineAll receives the
                // whole membership and metadata lists together.
                val memberships = membershipDao.getUserOrganizationRelations(userId)
                val metadatas = metadataDao.getUserOrganizationEntities(userId)

                strategy.combineAll(memberships, metadatas, itemProcessor)
            }
        }, filter)
    }

    /**
     * Same flow as observeByUserId, but keyed by organization on both DAOs.
     */
    fun observeByOrganizationId(organizationId: String): LiveData<out List<TeamMembership>> {
        val filter = OrganizationIdMatcher(organizationId)
        return queryList({ itemProcessor ->
            executor.execute {
                val memberships = membershipDao.getOrganizationUserRelations(organizationId)
                val metadatas = metadataDao.getOrganizationEntities(organizationId)

                strategy.combineAll(memberships, metadatas, itemProcessor)
            }
        }, filter)
    }

    fun observeByUserAndOrganization(userId: String, organizationId: String): LiveData<TeamMembership> {
        val filter = UserAndOrganizationMatcher(organizationId, userId)
        return queryItem({ itemProcessor ->
            executor.execute {
                val membership = membershipDao.findOrganizationUserRelation(organizationId, userId)
                val metadata = metadataDao.findOrganizationEntity(organizationId, userId)

                // listOfNotNull turns a missing row into an empty list, so combineAll gets zero or
                // one entry from each side; for example, a found membership with no metadata row
                // gives lists of sizes 1 and 0.
                val organizationMetadatas = listOfNotNull(membership)
                val userMetadatas = listOfNotNull(metadata)

                strategy.combineAll(organizationMetadatas, userMetadatas, itemProcessor)
            }
        }, filter)
    }

    private class UserIdMatcher(private val userId: String) : (TeamMembership) -> Boolean {
        override fun invoke(composite: TeamMembership): Boolean = composite.roleName == userId
    }

    private class OrganizationIdMatcher(private val organizationId: String) : (TeamMembership) -> Boolean {
        override fun invoke(composite: TeamMembership): Boolean = composite.displayName == organizationId
    }

    /**
     * Needs both comparisons of the two single matchers to hold, for the same pair that
     * observeByUserAndOrganization reads.
     */
    private class UserAndOrganizationMatcher(private val organizationId: String, private val userId: String) :
        (TeamMembership) -> Boolean {
        override fun invoke(composite: TeamMembership): Boolean =
            composite.displayName == organizationId && composite.roleName == userId
    }
}
