package app.typing2

/**
 * Shows who is typing in the conversation TypingIndicator watches.
 */
interface TypingListener {
    /**
     * The users a typing event names; returns whether the shown typing indicator changed, which
     * makes TypingIndicator clear the current typing user at once.
     */
    fun onTypingUserIdsChanged(fromUserIds: Set<String>): Boolean

    /** Nobody is typing any more. */
    fun onTypingCleared()

    /** Another user started typing. */
    fun onTypingUserChanged(userId: String)
}
