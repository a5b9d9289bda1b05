/*
 * Provides membership metadata between two typed entities as LiveData, read from MetadataDao on
 * the executor. The query reports either the single matching record or an empty list, and
 * MetadataMatchFilter selects which records belong to it.
 */
package app.data

import androidx.lifecycle.LiveData
import app.data.dao.MetadataDao
import app.entity.metadata.Membership
import app.livedata.EntityEventStrategy
import app.livedata.LiveUpdateRepository
import io.crew.android.models.entity.EntityType
import java.util.concurrent.Executor

open class MembershipMetadataLiveData(
        executor: Executor,
        val dao: MetadataDao,
        liveUpdateStrategy: EntityEventStrategy<Membership, Membership>)
    : LiveUpdateRepository<Membership>(executor, liveUpdateStrategy) {

    fun getLiveMetadataBetween(
        fromType: EntityType,
        toType: EntityType,
        fromId: String,
        toId: String): LiveData<Membership> {

        // The argument orders differ: this method takes both types and then both ids, the filter
        // takes type and id for each side in turn, and the DAO takes both types and then both ids.
        val filter = MetadataMatchFilter(fromType, fromId, toType, toId)
        return queryItem({
            executor.execute {
                val metadata = dao.findMetadata(fromType, toType, fromId, toId)
                if( metadata != null ) {
                    it(listOf(metadata))
                } else {
                    it(listOf())
                }
            }
        }, filter)
    }

    private class MetadataMatchFilter(
        val fromType: EntityType,
        val fromId: String,
        val toType: EntityType,
        val toId: String) : (Membership) -> Boolean {

        override fun invoke(metadata: Membership): Boolean {
            // A record matches only when its profileId equals the from side and its membershipId
            // equals the to side, in both type and id.
            return metadata.profileId.entityType == fromType &&
                    metadata.profileId.id == fromId &&
                    metadata.membershipId.entityType == toType &&
                    metadata.membershipId.id == toId
        }
    }

    override val entityType: EntityType get() {
        return EntityType.MEMBERSHIP_METADATA
    }
}
