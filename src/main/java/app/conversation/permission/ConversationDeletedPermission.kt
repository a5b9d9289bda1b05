package app.conversation.permission

import conversation.Conversation
import app.data.ConversationRepository
import app.lifecycle.rx.toObservable
import hu.akarnokd.rxjava3.bridge.RxJavaBridge
import io.reactivex.Observable

class ConversationDeletedPermission(
    private val conversationRepository: ConversationRepository,
    private val conversationId: String
) {

    /**
     * Emits true once for each deleted conversation carrying this id. It never emits false.
     */
    fun observeIsDeleted(): Observable<Boolean> {
        // The repository's stream of deleted conversations, one at a time.
        return RxJavaBridge.toV2Observable(conversationRepository.deleteSubject)
            .map { it.isSameConversation() }
            .filter { it }
    }

    private fun Conversation.isSameConversation(): Boolean {
        return id == conversationId
    }
}
