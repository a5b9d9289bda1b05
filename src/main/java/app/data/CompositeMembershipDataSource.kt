/*
 * Serves a live list of a conversation's memberships, each paired with its metadata. The first
 * load reads memberships and metadata from two DAOs on the executor. It hands both lists to the
 * strategy's combineAll together with the result callback. Later updates reach the list only when
 * their conversationId matches.
 */
package app.data

import androidx.lifecycle.LiveData
import app.data.dao.MembershipDao3
import app.data.dao.MetadataQueryDao2
import app.data.dao.getConversationEntities
import app.data.dao.getConversationRelations
import app.entity.metadata.ConversationMetadata
import app.membership.ConversationMembership
import app.membership.MembershipWithMetadata
import java.util.concurrent.Executor

class CompositeMembershipDataSource(
    executor: Executor,
    membershipLiveUpdateStrategy: MembershipLiveUpdateStrategy,
    val membershipDao: MembershipDao3,
    val metadataDao: MetadataQueryDao2
) : MembershipLiveDataBase<ConversationMembership, ConversationMetadata, MembershipWithMetadata>(
    executor = executor,
    strategy = membershipLiveUpdateStrategy
) {

    /**
     * Both DAO reads run inside executor.execute, so they stay off the calling thread. The result
     * is delivered through combineAll, not returned here.
     */
    fun observeConversationMemberships(conversationId: String): LiveData<out List<MembershipWithMetadata>> =
        queryList(initialQuery = {
            executor.execute {
                val memberships = membershipDao.getConversationRelations(conversationId)
                val metadata = metadataDao.getConversationEntities(conversationId)

                // Here it is the initial-query callback, so the strategy pairs memberships with
                // metadata before anything is delivered.
                strategy.combineAll(memberships, metadata, it)
            }
        }, filter = {
            it.conversationId == conversationId
        })

}
