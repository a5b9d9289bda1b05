package app.messages.unblock

/**
 * Knows the conversation whose draft the composer is editing; setConversationId switches it when
 * the screen moves to another conversation.
 */
class DraftManager {

    private var currentConversationId: String? = null

    fun setConversationId(conversationId: String) {
        currentConversationId = conversationId
    }
}
