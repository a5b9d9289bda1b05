@file:JvmName("ConversationPostingPermissionKt")

package permission

import app.di4.RepositoryContainer
import io.crew.android.models.entity.EntityType
import io.reactivex.rxjava3.core.Observable

/**
 * Whether userId may still message in the conversation: false once the user was removed from it.
 */
fun observeMessagingPermission(
    repositoryContainer: RepositoryContainer,
    userId: String,
    conversationId: String
): Observable<Boolean> =
    repositoryContainer.wasRemoved(userId, conversationId).map { removed -> !removed }

/**
 * Whether userId may post in a conversation given its parent: a conversation under a location
 * needs the user to be a member of that location; one without a location parent always allows it.
 */
fun observeParentPermission(
    repositoryContainer: RepositoryContainer,
    userId: String,
    conversationId: String,
    locationId: String?
): Observable<Boolean> =
    if (locationId == null) {
        Observable.just(true)
    } else {
        repositoryContainer.isUserPresent(userId, EntityType.LOCATION, locationId)
    }
