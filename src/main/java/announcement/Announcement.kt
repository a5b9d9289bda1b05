package announcement

import io.crew.android.models.message.Message

/**
 * An announcement: a message posted to an organization's announcement conversation.
 */
data class Announcement(
    val conversationId: String,
    val message: Message
)
