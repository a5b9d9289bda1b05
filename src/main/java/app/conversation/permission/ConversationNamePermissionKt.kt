/*
 * Gives RepositoryContainer a name stream for one conversation and viewer, built from its
 * conversation, membership and user repositories, with consecutive identical names dropped.
 */
package app.conversation.permission

import app.di4.RepositoryContainer
import io.reactivex.Observable

fun RepositoryContainer.observeConversationName(
    conversationId: String,
    userId: String
): Observable<String> {
    return ConversationNamePermission(
        conversationRepository,
        conversationToUserMembershipRepository,
        userRepository,
        conversationId,
        userId
    )
        .observeName()
        .distinctUntilChanged()
}
