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
     * Emits true once for each conversation carrying this id. It never emits false.
     */
    fun observeIsDeleted(): Observable<Boolean> {
        // The repository hands out each loaded list of conversations; it is taken one
        // conversation at a time.
        return RxJavaBridge.toV2Observable(conversationRepository.observeConversations().toObservable())
            .flatMapIterable { it }
            .map { it.isSameConversation() }
            .filter { it }
    }

    private fun Conversation.isSameConversation(): Boolean {
        return id == conversationId
    }
}
