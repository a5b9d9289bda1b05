/*
 * Records who is typing in one conversation, and reports startedAt as the updatedAt value that
 * TimestampedItem requires.
 */
package app.typing

import app.crew.model.TimestampedItem

class TypingState(
    val conversationId: String,
    val typingUsers: UsersResponse,
    override val id: String = "",
    private val startedAt: Long = 0L,
    // Stored but never read.
    private val expiresAt: Long = 0L
) : TimestampedItem() {
    override val updatedAt: Long
        get() = startedAt
}
