package leave

/**
 * Told how leaving a conversation ended.
 */
interface LeaveConversationListener {
    fun onLeft()

    fun onLeaveFailed()
}
