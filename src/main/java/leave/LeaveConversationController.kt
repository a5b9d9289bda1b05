package leave

/**
 * Leaves conversations on behalf of one user and tells its listener how that ended.
 */
class LeaveConversationController(private val userId: String) {
    private var listener: LeaveConversationListener? = null

    fun setListener(listener: LeaveConversationListener?) {
        this.listener = listener
    }
}
