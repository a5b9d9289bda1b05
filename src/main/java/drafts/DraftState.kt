package drafts

/**
 * The unsent text of the composer for one conversation.
 */
data class DraftState(val conversationId: String, val text: String)
