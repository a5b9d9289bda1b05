/*
 * Converts a Connection into a ConversationConnection snapshot, but only for user-to-user
 * connections.
 */
package conversation

import app.membership.ConversationConnection
import io.crew.android.models.entity.EntityType

/**
 * Throws RuntimeException before mapping if either endpoint is not a USER entity. The id!! throws
 * if id is null. The value of blocked is carried over as blockActivity.
 */
fun Connection.toSnapshot(): ConversationConnection {
    assertCondition(isBothUsers)
    return ConversationConnection(
        id = id!!,
        createdAt = createdAt,
        updatedAt = updatedAt,
        fromReference = fromId,
        toReference = toId,
        blockActivity = blocked,
        connectionStatus = connectionStatus
    )
}

private fun assertCondition(condition: Boolean) {
    if (!condition) {
        throw RuntimeException("Failed assertion")
    }
}

/**
 * True only when both fromId and toId have entity type USER.
 */
val Connection.isBothUsers: Boolean
    get() =
        fromId.entityType == EntityType.USER && toId.entityType == EntityType.USER
