package messageactions

import io.crew.android.models.message.Message
import java.io.InputStream

/**
 * The operations the message list runs on one message, by its id.
 */
interface MessageActions {
    fun deleteMessage(messageId: String)

    fun copyMessage(messageId: String)

    fun setAcknowledgementMode(messageId: String, acknowledgementMode: Message.AcknowledgementMode)

    /** Stores the attachment read from inputStream as the message's attachment. */
    fun saveAttachment(messageId: String, inputStream: InputStream)

    fun dismissMessage(messageId: String)

    fun editMessage(messageId: String, text: String)
}
