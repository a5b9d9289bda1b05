package app.api

import app.files.FileRecord
import app.message.model.MessageImage
import io.crew.android.models.message.Message
import io.crew.android.networking.webservices.MessageRequestType
import u9.c_2

/**
 * This class represents the API request for creating a message
 */
class CreateMessageRequest(
    @c_2("conversationId") private val conversationId: String? = null,
    @c_2("fromClientId") private val fromClientId: String,
    @c_2("image") private val image: MessageImage? = null,
    @c_2("text") private val text: String? = null,
    @c_2("video") private val video: Message.Video? = null,
    @c_2("audio") private val audio: Message.Audio? = null,
    @c_2("documentId") private val documentId: String? = null,
    @c_2("document") private val document: FileRecord? = null,
    @c_2("type") private val type: MessageRequestType? = null,
    @c_2("entities") private val entities: List<Message.EntityMetadata>? = null,
    @c_2("replyingMessageId") private val replyingMessageId: String? = null
)
