package app.conversation.permission

import conversation.Conversation
import app.data.ConversationRepository
import io.reactivex.Observable
import kotlinx.coroutines.rx2.asObservable
import app.lifecycle.rx.filterNonNull

class ConversationParentPermission(
    private val conversationRepository: ConversationRepository,
    private val conversationId: String
) {
    fun observeParent(): Observable<ConversationParent> {
        return conversationRepository
            .observeConversation(conversationId)
            .filterNonNull()
            .asObservable()
            .map { it.toParent() }
    }

    private fun Conversation.toParent(): ConversationParent {
        // A conversation with no parent still emits, holding a null reference.
        return ConversationParent(parentReference)
    }
}
