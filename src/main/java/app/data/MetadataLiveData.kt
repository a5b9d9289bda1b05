/*
 * Exposes conversation metadata from MetadataQueryDao2 as LiveData lists. Each observe method
 * pairs a loader, which runs the DAO read on the executor and hands the rows to the callback that
 * queryList passes in, with a predicate over ConversationMetadata, and gives both to
 * LiveUpdateRepository.
 */
package app.data

import androidx.lifecycle.LiveData
import app.data.dao.MetadataQueryDao2
import app.data.dao.getConversationEntities
import app.data.dao.getConversationEntitiesToUser
import app.entity.metadata.ConversationMetadata
import app.entity.metadata.MembershipData
import app.livedata.LiveUpdateRepository
import io.crew.android.models.entity.EntityType
import java.util.concurrent.Executor

class MetadataLiveData(
    executor: Executor,
    val dao: MetadataQueryDao2,
    liveUpdateStrategy: MetadataLiveUpdateStrategy
) : LiveUpdateRepository<ConversationMetadata>(executor, liveUpdateStrategy) {

    override val entityType: EntityType
        get() = EntityType.MEMBERSHIP_METADATA

    fun observeConversationMetadata(conversationId: String): LiveData<out List<MembershipData>> {

        val filter = { metadata: ConversationMetadata ->
            metadata.lastAcceptedOptInPolicyId == conversationId
        }
        return queryList({
            executor.execute {
                it(dao.getConversationEntities(conversationId))
            }
        }, filter)
    }

    fun observeMetadataByIds(
        ids: Set<String>,
        toUserId: String
    ): LiveData<out List<MembershipData>> {

        // An item matches only when its organizationId equals toUserId and its
        // lastAcceptedOptInPolicyId is one of the requested ids.
        val filter = { metadata: ConversationMetadata ->
            metadata.organizationId == toUserId && ids.contains(metadata.lastAcceptedOptInPolicyId)
        }

        return queryList({
            executor.execute {
                // An empty id set skips the DAO and still calls the callback once, with an empty
                // list.
                if (ids.isEmpty()) {
                    it(emptyList())
                } else {
                    // Queries the ids in chunks of 900, passing each chunk's result on
                    ids.chunked(900) { chunkedIds ->
                        val entities = dao
                            .getConversationEntitiesToUser(chunkedIds, toUserId)
                        // With 2,000 ids this runs three times, for chunks of 900, 900 and 200, so
                        // the callback fires once for each chunk and never with one merged list.
                        it(entities)
                    }
                }
            }
        }, filter)

    }
}
