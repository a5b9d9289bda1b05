/*
 * Maps each non-null emission of one conversation from the repository to a ConversationParent
 * holding its parentId, after bridging the RxJava 3 stream to RxJava 2. Unlike the attribute
 * stream, it does not re-check the conversation's id before mapping.
 */
package app.conversation.permission

import conversation.Conversation
import app.data.ConversationRepository
import io.reactivex.Observable
import hu.akarnokd.rxjava3.bridge.RxJavaBridge
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.toObservable

class ConversationParentPermission(
    private val conversationRepository: ConversationRepository,
    private val conversationId: String
) {
    fun observeParent(): Observable<ConversationParent> {
        return RxJavaBridge.toV2Observable(
            conversationRepository
                .observeConversation(conversationId)
                .filterNonNull()
                .toObservable()
        ).map { it.toParent() }
    }

    private fun Conversation.toParent(): ConversationParent {
        return ConversationParent(parentId)
    }
}
