/*
 * Builds a ConversationCreatePermission for the given users and organization and drops consecutive
 * identical results from its stream.
 */
package app.cache.groups

import app.di4.RepositoryContainer
import io.reactivex.rxjava3.core.Observable

fun RepositoryContainer.observeCanCreateConversation(
    currentUserId: String,
    targetUserId: String,
    organizationId: String
): Observable<Boolean> {
    return ConversationCreatePermission(
        currentUserId,
        targetUserId,
        organizationId,
        this
    ).observe().distinctUntilChanged()
}
