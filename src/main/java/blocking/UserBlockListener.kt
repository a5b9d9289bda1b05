package blocking

/**
 * What the screen does for the user blocking flow of a conversation.
 */
interface UserBlockListener {
    fun onShowBlockedUsers()
    fun onShowUserProfile(id: String)
    /** Asks the viewer to confirm messaging senders they blocked; true when confirmed. */
    fun confirmBlockedSenders(fromUserIds: Set<String>): Boolean
}
