/*
 * Exposes the parent stream on RepositoryContainer; data-class equality lets distinctUntilChanged
 * drop consecutive equal parent references.
 */
package app.conversation.permission

import app.di4.RepositoryContainer
import io.reactivex.Observable

fun RepositoryContainer.observeConversationParent(
    conversationId: String
): Observable<ConversationParent> {
    return ConversationParentPermission(conversationRepository, conversationId)
        .observeParent()
        .distinctUntilChanged()
}
