/*
 * Exposes the single OrganizationMetadata that links a user to an organization as LiveData. It
 * loads the row from MetadataQueryDao on the executor and pairs that load with a predicate, and
 * both go to queryItem. Live updates come from a MembershipLiveData strategy.
 */
package app.data

import androidx.lifecycle.LiveData
import app.entity.metadata.MembershipSettings
import app.data.dao.MetadataQueryDao
import app.data.dao.findOrganizationEntity
import app.entity.metadata.OrganizationMetadata
import app.livedata.LiveUpdateRepository
import io.crew.android.models.entity.EntityType
import java.util.concurrent.Executor

class OrganizationMetadataLiveData(
    executor: Executor,
    val dao: MetadataQueryDao,
    liveUpdateStrategy: MembershipLiveData
) : LiveUpdateRepository<OrganizationMetadata>(executor, liveUpdateStrategy) {

    override val entityType: EntityType
        get() = EntityType.MEMBERSHIP_METADATA

    fun observeMetadata(
        userId: String, organizationId: String
    ): LiveData<out MembershipSettings> {

        // The profile side must be an ORGANIZATION with organizationId and the membership side
        // must be a USER with userId, and both type and id have to match.
        val filter = { membership: OrganizationMetadata ->
            EntityType.ORGANIZATION == membership.profileId.entityType
                    && EntityType.USER == membership.membershipId.entityType
                    && membership.membershipId.id == userId
                    && membership.profileId.id == organizationId
        }

        return queryItem({
            executor.execute {
                // A missing row still calls the callback, with an empty list, so the callback is
                // never left uncalled.
                dao.findOrganizationEntity(organizationId, userId)
                    ?.let { membership ->
                        it(listOf(membership))
                    } ?: it(emptyList())
            }
        }, filter)
    }
}
