package app.message.reactions

/**
 * Asks the message details screen to confirm deleting the message; the confirmation deletes it.
 */
data class DeleteMessageRequest(val messageId: String?)
