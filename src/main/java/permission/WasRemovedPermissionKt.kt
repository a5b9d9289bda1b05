package permission

import app.di4.RepositoryContainer
import ej.l_2
import io.crew.android.models.entity.EntityType

/**
 * The conversation is the from side and the user is the to side of the membership.
 */
fun RepositoryContainer.wasRemoved(userId: String, conversationId: String): l_2<Boolean> =
    WasRemovedPermission(
        membershipRepository,
        EntityType.CONVERSATION, conversationId,
        EntityType.USER, userId
    ).observe().D()
