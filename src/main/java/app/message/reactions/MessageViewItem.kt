/*
 * Holds the fields shown for one message: its text, time, sender, deleted flag, reaction counts
 * per type and which content kind it is.
 */
package app.message.reactions

import io.crew.android.models.message.Message
import org.joda.time.DateTime

data class MessageViewItem(
    val text: String,
    val dateTime: DateTime,
    val senderName: String,
    val isDeleted: Boolean,
    val reactions: Map<Message.ReactionType, Int>,
    val isTextMessageType: Boolean,
    val isImageMessage: Boolean,
    val isAudioMessage: Boolean,
    val isVideoMessage: Boolean,
    val isDocumentMessage: Boolean,
    val isRepliedTo: Boolean
)
