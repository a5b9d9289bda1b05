package summary

/**
 * A conversation's entry in the message list's summary store, keyed by the conversation id.
 */
data class ConversationSummary(val id: String)
