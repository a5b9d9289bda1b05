package app.message.reactions

/**
 * The rows of one read-state tab (read or not read) of the more-details screen, in display order.
 */
data class InboxParams(val active: List<MessageUserStateViewItem>)
