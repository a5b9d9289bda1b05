package permission

import app.di4.RepositoryContainer
import io.reactivex.rxjava3.core.Observable
import io.crew.android.models.entity.EntityType

/**
 * The user is the to side and the conversation the from side. Because only true is emitted
 * upstream, distinctUntilChanged lets at most one value through per subscription.
 */
fun RepositoryContainer.wasRemoved(userId: String, conversationId: String): Observable<Boolean> =
    WasRemovedPermission(
        membershipRepository,
        EntityType.CONVERSATION, conversationId,
        EntityType.USER, userId
    ).observe().distinctUntilChanged()
