package repositories

/**
 * Source of the memberships that join users to conversations.
 */
interface ConversationToUserMembershipRepository {
    /** Stops its listening and drops what it holds; called when the screen goes away. */
    fun release()
}
