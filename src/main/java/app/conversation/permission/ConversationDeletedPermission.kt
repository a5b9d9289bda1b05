package app.conversation.permission

import conversation.Conversation
import app.data.ConversationRepository
import io.reactivex.Observable

class ConversationDeletedPermission(
    private val conversationRepository: ConversationRepository,
    private val conversationId: String
) {

    /**
     * Emits true once for each conversation carrying this id. It never emits false.
     */
    fun observeIsDeleted(): Observable<Boolean> {
        return conversationRepository
            .observeConversations()
            .map { it.isSameConversation() }
            .filter { it }
    }

    private fun Conversation.isSameConversation(): Boolean {
        return id == conversationId
    }
}
