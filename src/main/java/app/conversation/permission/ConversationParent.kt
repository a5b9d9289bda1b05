/*
 * Holds a conversation's parent reference, which may be null; data-class equality compares it.
 */
package app.conversation.permission

import app.crew.model.EntityReference

data class ConversationParent(
    val entityReference: EntityReference?
)
