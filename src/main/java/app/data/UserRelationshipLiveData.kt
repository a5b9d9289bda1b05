/*
 * Combines local reads of user-to-user connections with calls to the relationship web service.
 * Each observe method pairs a loader, which queries RelationshipDao on the executor and hands the
 * rows to the callback, with a predicate on ConversationConnection, and gives both to queryList or
 * queryItem in LiveUpdateRepository. blockUser and unblockUser send a block activity status
 * through createRelationship and return the Retrofit response as it comes back, without touching
 * the DAO.
 */
package app.data

import androidx.lifecycle.LiveData
import api.EntitySyncHandler
import app.api.BlockActivityBody
import app.api.BlockedBody
import app.api.RelationshipApi
import app.data.dao.RelationshipDao
import app.data.dao.findUserRelation
import app.data.dao.getUserRelations
import app.livedata.LiveUpdateRepository
import app.membership.ConversationConnection
import app.membership.ConversationInfo
import io.reactivex.rxjava3.core.Single
import io.crew.android.models.conversation.BlockActivityStatus
import io.crew.android.models.entity.EntityType
import java.util.concurrent.Executor
import okhttp3.ResponseBody
import retrofit2.Response

class UserRelationshipLiveData(
    private val userRelationshipsWebservice: RelationshipApi,
    private val apiRequestSerializer: EntitySyncHandler,
    executor: Executor,
    val dao: RelationshipDao,
    liveUpdateStrategy: SimpleEntityRepository
) : LiveUpdateRepository<ConversationConnection>(executor, liveUpdateStrategy) {

    override val entityType: EntityType
        get() = EntityType.MEMBERSHIP

    fun observeUserRelationships(
        userId: String
    ): LiveData<out List<ConversationInfo>> {

        // Keeps every relationship whose from side is this user, whatever its to side is.
        val filter: (ConversationConnection) -> Boolean = { relationship ->
            relationship.fromReference.entityType == EntityType.USER && relationship.fromReference.id == userId
        }
        return queryList({ items ->
            executor.execute {
                items(dao.getUserRelations(userId))
            }
        }, filter)
    }

    fun observePairRelationship(
        fromUserId: String, toUserId: String
    ): LiveData<ConversationConnection> {

        // Both ends must be USER references that point from fromUserId to toUserId, so a
        // connection in the opposite direction does not match.
        val filter = { relationship: ConversationConnection ->
            relationship.fromReference.entityType == EntityType.USER &&
                    relationship.fromReference.id == fromUserId &&
                    relationship.toReference.entityType == EntityType.USER &&
                    relationship.toReference.id == toUserId
        }

        return queryItem(
            {
                executor.execute {
                    // A missing row gives an empty list, so the callback runs exactly once either
                    // way.
                    dao.findByTypesAndIds(
                        EntityType.USER,
                        EntityType.USER,
                        fromUserId,
                        toUserId
                    )?.let { relationship ->
                        it(listOf(relationship))
                    } ?: it(emptyList())
                }
            }, filter
        )
    }

    /**
     * Loads through findUserRelation instead of the typed lookup. The filter requires USER on both
     * ends, with the from and to ids taken as given.
     */
    fun observeReversePairRelationship(
        fromUserId: String,
        toUserId: String
    ): LiveData<out ConversationInfo> {

        val filter: (ConversationConnection) -> Boolean = { relationship ->
            EntityType.USER == relationship.fromReference.entityType
                    && EntityType.USER == relationship.toReference.entityType
                    && relationship.toReference.id == toUserId
                    && relationship.fromReference.id == fromUserId
        }

        return queryItem({
            executor.execute {
                dao.findUserRelation(fromUserId, toUserId)
                    ?.let { membership ->
                        it(listOf(membership))
                    } ?: it(emptyList())
            }
        }, filter)
    }

    fun unblockUser(userId: String, userToUnblockId: String): Single<Response<ResponseBody>> {

        // Unblocking uses the same endpoint as blocking, and only the INACTIVE status tells the
        // two requests apart.
        val userData = BlockedBody(BlockActivityBody(BlockActivityStatus.INACTIVE))

        return userRelationshipsWebservice.createRelationship(
            userId, userToUnblockId,
            userData
        )
    }

    fun blockUser(userId: String, userToBlockId: String): Single<Response<ResponseBody>> {

        // This builds the same request as unblockUser but with an ACTIVE status.
        val userData = BlockedBody(BlockActivityBody(BlockActivityStatus.ACTIVE))

        return userRelationshipsWebservice.createRelationship(
            userId, userToBlockId,
            userData
        )
    }
}
