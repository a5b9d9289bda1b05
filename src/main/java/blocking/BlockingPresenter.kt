package blocking

/**
 * Whether the open conversation is blocked for the viewing user (a direct conversation with a user
 * they blocked). detach stops it following the conversation.
 */
class BlockingPresenter(
    private val repository: BlockingRepository,
    private val otherUserId: String?
) {
    private var attached = true

    fun isBlocked(): Boolean =
        attached && otherUserId != null && repository.blockedUserIds.contains(otherUserId)

    fun detach() {
        attached = false
    }
}
