/*
 * Serves MembershipModel queries as LiveData, and one of them also as a Flow, on top of the
 * LiveUpdateRepository base. Each observe method gives queryItem or queryList two lambdas. The
 * first is a loader that runs a MembershipDao query on the executor and passes the rows to the
 * callback. The second is a predicate that checks a model against the same endpoints the query
 * used. The profileId side of a model holds the from endpoint and membershipId holds the to
 * endpoint, so each predicate has to stay in line with its DAO query.
 */
package app.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import app.api.ConversationApi
import app.data.dao.MembershipDao
import app.livedata.EntityEventStrategy
import app.livedata.LiveUpdateRepository
import app.membership.MembershipModel
import io.crew.android.models.entity.EntityType
import java.util.concurrent.Executor
import kotlinx.coroutines.flow.Flow

open class MembershipRepository(
    private val dao: MembershipDao,
    private val membershipWebservice: ConversationApi,
    executor: Executor,
    liveUpdateStrategy: EntityEventStrategy<MembershipModel, MembershipModel>
) : LiveUpdateRepository<MembershipModel>(executor, liveUpdateStrategy) {
    /**
     * Overrides the base's entity type with MEMBERSHIP.
     */
    override val entityType: EntityType get() {
        return EntityType.MEMBERSHIP
    }

    fun getDao(): MembershipDao {
        return dao
    }

    /**
     * Finds a membership entity using the specified endpoints.
     */
    fun observeMembership(
        fromType: EntityType,
        toType: EntityType,
        fromId: String,
        toId: String
    ): LiveData<MembershipModel> {
        // A null DAO result becomes an empty list rather than a null element, so the callback
        // always receives a list of zero or one item.
        return queryItem(
            { listCallback ->
                executor.execute {
                    val membership = dao.getMembership(fromType, toType, fromId, toId)
                    if (membership != null) {
                        listCallback(listOf(membership))
                    } else {
                        listCallback(emptyList())
                    }
                }
            },
            {
                // All four endpoint fields must match, so a membership whose ids are equal but
                // whose types differ is rejected.
                it.profileId.entityType == fromType && it.profileId.id == fromId &&
                        it.membershipId.entityType == toType && it.membershipId.id == toId
            }
        )
    }

    /**
     * Returns the memberships from the specified entity
     */
    fun observeMembershipsFrom(fromType: EntityType, fromId: String):
            LiveData<out List<MembershipModel>> {
        return queryList(
            { listCallback ->
                executor.execute { listCallback(dao.getMembershipsByFromId(fromType, fromId)) }
            },
            { fromType == it.profileId.entityType && fromId == it.profileId.id }
        )
    }

    fun observeMembershipsAsFlow(
        fromType: EntityType,
        fromId: String
    ): Flow<List<MembershipModel>> {
        // Converts the LiveData from observeMembershipsFrom with asFlow, so the Flow is backed by
        // the same DAO query and predicate.
        return observeMembershipsFrom(fromType, fromId).asFlow()
    }

    /**
     * Retrieves a list of MembershipModels whose fromReference.id is in fromIds.
     */
    fun observeMembershipsFromIds(
        fromType: EntityType,
        fromIds: List<String>
    ): LiveData<out List<MembershipModel>> {
        // For a non-empty id list the callback runs once per chunk. For example, 2000 ids give
        // chunks of 900, 900 and 200, which means three callback calls.
        return queryList(
            { listCallback ->
                executor.execute {
                    // Without this branch, chunked(900) on an empty list yields no chunks and the
                    // callback would never be invoked.
                    if (fromIds.isEmpty()) {
                        listCallback(emptyList()) // short circuit, we know there are no results
                    } else {
                        // queried in chunks of 900 ids
                        fromIds.chunked(900).forEach { chunk ->
                            listCallback(dao.getMembershipsByFromIds(fromType, chunk))

                        }
                    }
                }
            },
            { fromType == it.profileId.entityType && fromIds.contains(it.profileId.id) }
        )
    }

    /**
     * Returns a list of memberships for the specified endpoints
     */
    fun observeMembershipsFromTo(
        fromType: EntityType,
        toType: EntityType,
        fromId: String
    ): LiveData<out List<MembershipModel>> {
        return queryList(
            { listCallback ->
                executor.execute { listCallback(dao.getMemberships(fromType, toType, fromId)) }
            },
            {
                // Only the from id is checked and the to id is left open, so any membership of
                // toType from that entity matches.
                fromType == it.profileId.entityType && toType == it.membershipId.entityType &&
                        fromId == it.profileId.id
            }
        )
    }

    /**
     * Returns the memberships to the specified entity
     */
    fun observeMembershipsTo(
        fromType: EntityType,
        toType: EntityType,
        toId: String
    ): LiveData<out List<MembershipModel>> {
        return queryList(
            { listCallback ->
                executor.execute { listCallback(dao.getMembershipsByToId(fromType, toType, toId)) }
            },
            { fromType == it.profileId.entityType && toType == it.membershipId.entityType && toId == it.membershipId.id }
        )
    }
}
