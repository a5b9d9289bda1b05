/*
 * Gives RepositoryContainer a deletion stream per conversation id; because that stream only ever
 * emits true, distinctUntilChanged lets just the first through.
 */
package app.conversation.permission

import app.di4.RepositoryContainer
import io.reactivex.Observable

fun RepositoryContainer.observeIsDeleted(
    conversationId: String
): Observable<Boolean> {
    return ConversationDeletedPermission(conversationRepository, conversationId)
        .observeIsDeleted()
        .distinctUntilChanged()
}
