/*
 * Immutable value pairing an id with newStart and newEnd positions.
 */
package app.chat.composer

data class ShiftedUserMention(
        val id: String,
        val newStart: Int,
        val newEnd: Int
)
