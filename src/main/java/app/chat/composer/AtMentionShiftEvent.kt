/*
 * Reports a mention id with its new start and end positions.
 */
package app.chat.composer

data class AtMentionShiftEvent(val mentionId: String, val newStart: Int, val newEnd: Int)
