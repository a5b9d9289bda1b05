package mentions

/**
 * Finds and renders @mentions in message text.
 */
interface MentionsHelper
