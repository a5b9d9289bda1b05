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
import api.asSuccess
import ej.s_2
import ij.b
import io.crew.android.models.entity.EntityType
import io.crew.android.models.message.Message
import java.util.concurrent.Executor
import ol.d0_2

internal class MessageRepository(
    executor: Executor,
    val messageDao: MessageDao,
    private val webservice: MessageApi,
    private val apiRequestSerializer: EntitySyncHandler,
    liveUpdateStrategy: EntityEventStrategy<Message, Message>
)
    : LiveUpdateRepository<Message>(executor, liveUpdateStrategy) {

    private val disposables = b()
    override val entityType: EntityType
        get() = EntityType.MESSAGE

    /**
     * Pages backwards: loads up to pageSize messages created before timestamp.
     */
    fun getMessagesPage(conversationId: String, timestamp: Long, pageSize: Int): LiveData<out List<Message>> {
        return queryList({ cb ->
                executor.execute {
                    cb(messageDao.getMessagesBefore(conversationId, timestamp, pageSize))
                }
            },
        { it.createdAt < timestamp })
    }

    fun getConversationMessages(conversationId: String): LiveData<out List<Message>> = queryList({ cb ->
        executor.execute {
            cb(messageDao.getMessagesWithImages(conversationId))
        }
    }, { it.conversationId?.id == conversationId && it.image != null })

    fun getMessage(messageId: String): LiveData<Message?> {
        return queryItem({ cb ->
            executor.execute {
                val message = messageDao.getMessageById(messageId)
                if (message != null) cb(listOf(message)) else cb(emptyList())
            }
        }, { it.id == messageId })
    }

    fun getMessagesByIds(ids: Set<String>): LiveData<out List<Message>> {
        return queryList({ cb ->
            executor.execute {
                // An empty set still gets one callback, with an empty list.
                if (ids.isEmpty()) cb(emptyList())
                else ids.chunked(900) {
                    cb(messageDao.getMessagesByIds(it))
                }
            }
        }, { ids.contains(it.id) })
    }

    fun getMessagesFromServer(conversationId: String, beforeTimestamp: Long): s_2<ApiResult<List<Message>>> {
        return apiRequestSerializer.observeTypedList<Message>(
            EntityType.MESSAGE,
            webservice.getConversationMessages(conversationId, beforeTimestamp, 40))
    }

    fun sendMessage(messageSendRequest: MessageSendRequest): s_2<ApiResult<Message>> {
        val body = messageSendRequest.toConversation()
        return apiRequestSerializer.observeEntityList(EntityType.MESSAGE, webservice.postMessage(body))
    }

    fun sendThanks(messageSendRequest: MessageSendRequest): s_2<ApiResult<d0_2>> {
        // Both ids are required. A missing one throws immediately, before any request is made,
        // rather than producing an error result.
        val conversationId = messageSendRequest.message.conversationId?.id ?: throw IllegalArgumentException("No conversation id")
        val clientIdTo = messageSendRequest.message.talvaLio?.to?.id ?: throw IllegalArgumentException("No from client id")
        val body = messageSendRequest.toEmptyConversation()
        return webservice.postThanks(conversationId, clientIdTo, body).p { it.asSuccess() }
    }

    fun sendReadReceipts(messageId: String, userIds: List<String>): s_2<ApiResult<d0_2>> =
        webservice.createReminder(messageId, UserIdsBody(userIds)).p { it.asSuccess() }

    fun translateMessage(messageId: String, locale: String): s_2<ApiResult<TranslateMessageResponse>> {
        return webservice.getTranslations(messageId, locale).p { it.asSuccess() }
    }

    fun deleteMessage(messageId: String): s_2<ApiResult<d0_2>> =
        webservice.deleteMessage(messageId).p { it.asSuccess() }

    fun reactToMessage(messageId: String, reactionType: Message.ReactionType): s_2<ApiResult<d0_2>> =
        webservice.addReaction(messageId, ReactionRequestBody(reactionType)).p { it.asSuccess() }

    override fun stopListening() {
        disposables.e()
        super.stopListening()
    }
}
