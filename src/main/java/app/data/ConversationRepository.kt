/*
 * Talks to the conversation and batch webservices and reads conversations from the local DAO for
 * live updates. Each network call builds a request body where needed, gets a Single from the
 * webservice, and maps the retrofit Response either with successResult or through
 * apiRequestSerializer with an entity type, the latter for membership and membership-metadata
 * results. The observe methods hand queryList or queryItem a loader that reads the DAO on the
 * inherited executor, plus a predicate over conversations.
 */
package app.data

import androidx.lifecycle.LiveData
import api.ApiResult
import api.EntitySyncHandler
import api.successResult
import app.api.BatchApi
import app.api.BatchResponseItem
import app.api.ConversationApi
import app.api.EmailRangeBody
import app.api.MemberListRequest
import app.api.MuteRequest
import app.api.NameBody
import app.api.UserIdSetBody
import app.api.postRequest
import app.data.dao.ConversationDao
import app.entity.metadata.Membership
import app.livedata.EntityEventStrategy
import app.livedata.LiveUpdateRepository
import app.membership.MembershipModel
import app.member.Member
import app.model.User
import conversation.Conversation
import io.reactivex.rxjava3.core.Single
import io.crew.android.models.entity.EntityType
import java.util.concurrent.Executor
import okhttp3.ResponseBody
import retrofit2.Response

class ConversationRepository(
    private val apiRequestSerializer: EntitySyncHandler,
    private val conversationWebservice: ConversationApi,
    private val batchWebservice: BatchApi,
    val dao: ConversationDao,
    executor: Executor,
    liveUpdateStrategy: EntityEventStrategy<Conversation, Conversation>
) : LiveUpdateRepository<Conversation>(executor, liveUpdateStrategy) {

    /**
     * Largest Int widened to Long (2147483647); getLatestMembershipMetadata sends it as the
     * MuteRequest value.
     */
    private val maxLimit = Int.MAX_VALUE.toLong()

    fun addMemberships(
        groupId: String,
        collection: Collection<Member>?
    ): Single<ApiResult<List<MembershipModel>>> {
        // collection may be null and goes into MemberListRequest unchanged; the response is routed
        // through apiRequestSerializer as MEMBERSHIP entities.
        val request = MemberListRequest(collection)
        val single = conversationWebservice.addMemberships(groupId, request)
        return apiRequestSerializer.observeTypedList(EntityType.MEMBERSHIP, single)
    }

    /**
     * Sends MuteRequest(0L). The result passes through apiRequestSerializer as
     * MEMBERSHIP_METADATA, unlike the calls mapped with successResult alone.
     */
    fun getMembershipMetadata(conversationId: String, userId: String): Single<ApiResult<Membership>> {
        val muteRequest = MuteRequest(0L)
        val single = conversationWebservice.updateMembershipMetadata(conversationId, userId, muteRequest)
        return apiRequestSerializer.observeEntityList(EntityType.MEMBERSHIP_METADATA, single)
    }

    fun getConversation(conversationId: String): Single<ApiResult<ResponseBody>> {
        // Calls deleteMessageHistory for the conversation and maps the response with
        // successResult.
        val single = conversationWebservice.deleteMessageHistory(conversationId)
        return single.map { toConversationResult(it) }
    }

    fun getConversationByEmail(conversationId: String, emailAddress: String): Single<ApiResult<ResponseBody>> {
        val body = EmailRangeBody(emailAddress)
        // Posts an EmailRangeBody built from emailAddress to exportConversation for this
        // conversation.
        val single = conversationWebservice.exportConversation(conversationId, body)
        return single.map { toEmailConversationResult(it) }
    }

    fun observeConversations(): LiveData<out List<Conversation>> {
        // The loader runs dao.getAll on the executor and passes every row to the processor; the
        // predicate { true } accepts any conversation.
        return queryList(
            { itemProcessor: (Collection<Conversation>) -> Unit ->
                executor.execute { itemProcessor(dao.getAll()) }
            },
            { true }
        )
    }

    fun observeConversation(conversationId: String): LiveData<Conversation> {
        val matchesConversation = { conversation: Conversation -> conversation.id == conversationId }
        return queryItem(
            { itemProcessor: (Collection<Conversation>) -> Unit ->
                executor.execute {
                    val conversation = dao.getById(conversationId)
                    // The processor is invoked in both branches: a missing row yields an empty
                    // collection rather than no call at all.
                    if (conversation != null) {
                        itemProcessor(listOf(conversation))
                    } else {
                        itemProcessor(emptyList<Conversation>())
                    }
                }
            },
            matchesConversation
        )
    }

    fun getConversationMembers(conversationId: String): Single<ApiResult<List<User>>> {
        // Calls getDeliveryExceptions for the conversation and maps the response with
        // successResult into a list of users.
        val single = conversationWebservice.getDeliveryExceptions(conversationId)
        return single.map { toConversationMembersResult(it) }
    }

    fun getConversations(): Single<ApiResult<List<Conversation>>> {
        // Calls getExportableConversations and maps the response with successResult.
        val single = conversationWebservice.getExportableConversations()
        return single.map { toConversationsResult(it) }
    }

    fun getMembershipMetadataSince(
        conversationId: String,
        userId: String,
        since: Long
    ): Single<ApiResult<Membership>> {
        // Same call as getMembershipMetadata but with the caller's value; since = 0 sends exactly
        // the request getMembershipMetadata sends.
        val muteRequest = MuteRequest(since)
        val single = conversationWebservice.updateMembershipMetadata(conversationId, userId, muteRequest)
        return apiRequestSerializer.observeEntityList(EntityType.MEMBERSHIP_METADATA, single)
    }

    fun getLatestMembershipMetadata(conversationId: String, userId: String): Single<ApiResult<Membership>> {
        // Sends MuteRequest(2147483647) from maxLimit; otherwise identical to
        // getMembershipMetadataSince.
        val muteRequest = MuteRequest(maxLimit)
        val single = conversationWebservice.updateMembershipMetadata(conversationId, userId, muteRequest)
        return apiRequestSerializer.observeEntityList(EntityType.MEMBERSHIP_METADATA, single)
    }

    fun getConversationExports(
        emailAddress: String,
        conversationIds: Set<String>
    ): Single<ApiResult<List<BatchResponseItem>>> {
        // One POST per id, each with the same email body; ids {"a","b"} give
        // /conversations/a/exports and /conversations/b/exports in a single sendBatch call, and an
        // empty set sends an empty list.
        val list = conversationIds.map {
            EmailRangeBody(emailAddress).postRequest("/conversations/$it/exports")
        }
        return batchWebservice.sendBatch(list).map { toExportsResult(it) }
    }

    fun getMembership(
        conversationId: String,
        userId: String
    ): Single<ApiResult<ResponseBody>> {
        // Calls removeMembership for the user in the conversation and maps the response with
        // successResult.
        val single = conversationWebservice.removeMembership(conversationId, userId)
        return single.map { toMembershipResult(it) }
    }

    /**
     * Removes a group member from the conversation.
     */
    fun removeGroup(
        conversationId: String,
        groupId: String
    ): Single<ApiResult<ResponseBody>> {
        // groupId is passed to removeGroupMembership; the response takes the same successResult
        // path as getMembership.
        val single = conversationWebservice.removeGroupMembership(conversationId, groupId)
        return single.map { toMembershipResult(it) }
    }

    fun renameConversation(conversationId: String, name: String): Single<ApiResult<ResponseBody>> {
        val single = conversationWebservice.updateConversation(conversationId, NameBody(name))
        return single.map { toConversationResult(it) }
    }

    fun addMembers(
        conversationId: String,
        userIds: Set<String>
    ): Single<ApiResult<ResponseBody>> {
        // Wraps userIds in UserIdSetBody for sendDeliveryExceptionNotifications; being a Set, it
        // carries each id at most once.
        val single = conversationWebservice.sendDeliveryExceptionNotifications(conversationId, UserIdSetBody(userIds))
        return single.map { toUsersMembershipResult(it) }
    }

    fun archiveConversation(conversationId: String): Single<ApiResult<ResponseBody>> {
        // Calls sendTyping for the conversation and maps the response with successResult.
        val single = conversationWebservice.sendTyping(conversationId)
        return single.map { toArchiveResult(it) }
    }

    /**
     * Entity type this repository reports to LiveUpdateRepository.
     */
    override val entityType: EntityType get() = EntityType.CONVERSATION

    /**
     * The to*Result helpers below each just call successResult.
     */
    private fun <T> toConversationResult(it: Response<T>) = it.successResult()

    private fun <T> toEmailConversationResult(it: Response<T>) = it.successResult()

    private fun <T> toConversationMembersResult(it: Response<T>) = it.successResult()

    private fun <T> toConversationsResult(it: Response<T>) = it.successResult()

    private fun <T> toExportsResult(response: Response<T>) = response
        .successResult()

    private fun <T> toMembershipResult(it: Response<T>) = it.successResult()

    private fun <T> toUsersMembershipResult(it: Response<T>) = it.successResult()

    private fun <T> toArchiveResult(it: Response<T>) = it.successResult()
}
