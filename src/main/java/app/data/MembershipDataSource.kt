/*
 * Serves live views of conversation memberships: either one user's membership or every member of a
 * conversation. Each query loads from the DAO on the executor and lets the base repository apply
 * later updates that pass its filter. Both filters require a CONVERSATION profile and a USER
 * member.
 */
package app.data

import androidx.lifecycle.LiveData
import app.data.dao.MembershipDao3
import app.data.dao.findConversationRelation
import app.data.dao.getConversationRelations
import app.livedata.LiveUpdateRepository
import app.membership.ConversationMembership
import app.membership.Membership
import io.crew.android.models.entity.EntityType
import java.util.concurrent.Executor

class MembershipDataSource(
    executor: Executor,
    val dao: MembershipDao3,
    liveUpdateStrategy: MembershipMetadataLiveUpdateStrategy
) : LiveUpdateRepository<ConversationMembership>(
    executor = executor,
    liveUpdateStrategy = liveUpdateStrategy
) {

    /**
     * A missing row is delivered as an empty list, so the callback runs even when no membership
     * exists.
     */
    fun observeMembership(conversationId: String, userId: String): LiveData<out Membership> =
        queryItem(initialQuery = {
            executor.execute {
                dao.findConversationRelation(conversationId = conversationId, userId = userId)?.let { membership ->
                    it(listOf(membership))
                } ?: it(emptyList())
            }
        }, filter = {
            it.profileId.entityType == EntityType.CONVERSATION &&
                    it.membershipId.entityType == EntityType.USER &&
                    it.profileId.id == conversationId &&
                    it.membershipId.id == userId
        })

    fun observeMemberships(conversationId: String): LiveData<out List<Membership>> =
        queryList(initialQuery = {
            executor.execute {
                it(dao.getConversationRelations(conversationId))
            }
        }, filter = {
            it.profileId.entityType == EntityType.CONVERSATION &&
                    it.membershipId.entityType == EntityType.USER &&
                    it.profileId.id == conversationId
        })

    override val entityType: EntityType get() = EntityType.MEMBERSHIP
}
