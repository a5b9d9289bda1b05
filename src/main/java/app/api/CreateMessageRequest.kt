package app.api

import app.files.FileRecord
import app.message.model.MessageImage
import io.crew.android.models.message.Message
import io.crew.android.networking.webservices.MessageRequestType
import com.google.gson.annotations.SerializedName

/**
 * This class represents the API request for creating a message
 */
class CreateMessageRequest(
    @SerializedName("conversationId") private val conversationId: String? = null,
    @SerializedName("fromClientId") private val fromClientId: String,
    @SerializedName("image") private val image: MessageImage? = null,
    @SerializedName("text") private val text: String? = null,
    @SerializedName("video") private val video: Message.Video? = null,
    @SerializedName("audio") private val audio: Message.Audio? = null,
    @SerializedName("documentId") private val documentId: String? = null,
    @SerializedName("document") private val document: FileRecord? = null,
    @SerializedName("type") private val type: MessageRequestType? = null,
    @SerializedName("entities") private val entities: List<Message.Entity2>? = null,
    @SerializedName("replyingMessageId") private val replyingMessageId: String? = null
)
