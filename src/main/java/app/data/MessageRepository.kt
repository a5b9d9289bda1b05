/*
 * Provides message data in two ways. Local reads run the DAO on the executor and return LiveData
 * built by the base class's queryList or queryItem, each with a predicate that restates the DAO
 * condition. Remote operations call MessageApi and return a Single of ApiResult. Server fetches
 * and message posts go through EntitySyncHandler, while thanks, read receipts, translation,
 * deletion and reactions are mapped with successResult directly.
 */
package app.data

import androidx.lifecycle.LiveData
import app.api.MessageApi
import app.api.ReactionRequestBody
import app.api.TranslateMessageResponse
import app.api.UserIdsBody
import app.data.dao.MessageDao
import app.livedata.EntityEventStrategy
import app.livedata.LiveUpdateRepository
import app.messages.ops.MessageSendRequest
import api.ApiResult
import api.EntitySyncHandler
import api.successResult
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.crew.android.models.entity.EntityType
import io.crew.android.models.message.Message
import java.util.concurrent.Executor
import okhttp3.ResponseBody

class MessageRepository(
    executor: Executor,
    val messageDao: MessageDao,
    private val webservice: MessageApi,
    private val apiRequestSerializer: EntitySyncHandler,
    liveUpdateStrategy: EntityEventStrategy<Message, Message>
)
    : LiveUpdateRepository<Message>(executor, liveUpdateStrategy) {

    private val disposables = CompositeDisposable()
    override val entityType: EntityType
        get() = EntityType.MESSAGE

    /**
     * Loads up to pageSize messages of the conversation created strictly before timestamp. The
     * predicate applies the conversation and time test but not the size limit.
     */
    fun getMessagesPage(conversationId: String, timestamp: Long, pageSize: Int): LiveData<out List<Message>> {
        return queryList({ cb ->
                executor.execute {
                    cb(messageDao.getMessagesBefore(conversationId, timestamp, pageSize))
                }
            },
        { it.conversationId?.id == conversationId && it.createdAt < timestamp })
    }

    /**
     * Only messages that carry an image are returned, both from the DAO and by the predicate.
     */
    fun getConversationMessages(conversationId: String): LiveData<out List<Message>> = queryList({ cb ->
        executor.execute {
            cb(messageDao.getMessagesWithImages(conversationId))
        }
    }, { it.conversationId?.id == conversationId && it.image != null })

    fun getMessage(messageId: String): LiveData<Message> {
        return queryItem({ cb ->
            executor.execute {
                val message = messageDao.getMessageById(messageId)
                if (message != null) cb(listOf(message)) else cb(emptyList())
            }
        }, { it.id == messageId })
    }

    /**
     * An empty id set answers with an empty list without touching the DAO. Otherwise ids are
     * queried in chunks of at most 900 and the callback runs once per chunk, so 2000 ids give
     * three calls of 900, 900 and 200.
     */
    fun getMessagesByIds(ids: Set<String>): LiveData<out List<Message>> {
        return queryList({ cb ->
            executor.execute {
                if (ids.isEmpty()) cb(emptyList())
                else ids.chunked(900) {
                    cb(messageDao.getMessagesByIds(it))
                }
            }
        }, { ids.contains(it.id) })
    }

    fun getMessagesFromServer(conversationId: String, beforeTimestamp: Long): Single<ApiResult<List<Message>>> {
        // Requests one fixed page of 40 messages older than beforeTimestamp.
        return apiRequestSerializer.observeTypedList<Message>(
            EntityType.MESSAGE,
            webservice.getConversationMessages(conversationId, beforeTimestamp, 40))
    }

    fun sendMessage(messageSendRequest: MessageSendRequest): Single<ApiResult<Message>> {
        val body = ConversationMapper.toConversation(messageSendRequest)
        return apiRequestSerializer.observeEntityList(EntityType.MESSAGE, webservice.postMessage(body))
    }

    fun sendThanks(messageSendRequest: MessageSendRequest): Single<ApiResult<ResponseBody>> {
        // Both ids are checked when the method is called, so a missing conversation id or
        // recipient throws IllegalArgumentException directly instead of producing a failed Single.
        val conversationId = messageSendRequest.message.conversationId?.id ?: throw IllegalArgumentException("No conversation id")
        val clientIdTo = messageSendRequest.message.talvaLio?.to?.id ?: throw IllegalArgumentException("No from client id")
        val body = ConversationMapper.toEmptyConversation(messageSendRequest)
        return webservice.postThanks(conversationId, clientIdTo, body).map { it.successResult() }
    }

    fun sendReadReceipts(messageId: String, userIds: List<String>): Single<ApiResult<ResponseBody>> =
        webservice.createReminder(messageId, UserIdsBody(userIds)).map { it.successResult() }

    fun translateMessage(messageId: String, locale: String): Single<ApiResult<TranslateMessageResponse>> {
        return webservice.getTranslations(messageId, locale).map { it.successResult() }
    }

    fun deleteMessage(messageId: String): Single<ApiResult<ResponseBody>> =
        webservice.deleteMessage(messageId).map { it.successResult() }

    fun reactToMessage(messageId: String, reactionType: Message.ReactionType): Single<ApiResult<ResponseBody>> =
        webservice.addReaction(messageId, ReactionRequestBody(reactionType)).map { it.successResult() }

    /**
     * Clears the local disposables before delegating to the base class's own stop logic.
     */
    override fun stopListening() {
        disposables.clear()
        super.stopListening()
    }
}
