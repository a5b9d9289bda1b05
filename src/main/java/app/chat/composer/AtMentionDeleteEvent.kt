/*
 * Reports a deleted mention by id with its start and end positions.
 */
package app.chat.composer

data class AtMentionDeleteEvent(val mentionId: String, val start: Int, val end: Int)
