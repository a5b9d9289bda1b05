package state

/**
 * Loads the saved state of a conversation screen.
 */
interface ConversationStateLoader
