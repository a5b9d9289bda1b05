package app.message.reactions

/**
 * Holds the latest event of the message details screen for its LiveData; the content view swaps
 * its content and shows the event's snackbar from it.
 */
data class MessageDetailsEventWrapper(val event: MessageDetailsEvent)
