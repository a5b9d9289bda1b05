package options

/**
 * What a message row may offer its viewer: which user views it, whether as an admin, whether its
 * actions are on, and the last read time that divides read from unread rows.
 */
data class ItemOptions(
    val lastReadTimestamp: Long,
    val userId: String?,
    val isAdmin: Boolean,
    val actionsEnabled: Boolean
) {
    class Builder private constructor(
        private var lastReadTimestamp: Long,
        private var userId: String?,
        private var isAdmin: Boolean,
        private var actionsEnabled: Boolean
    ) {
        /** Fresh options: no user, coworker role, actions off. */
        constructor(lastReadTimestamp: Long) : this(lastReadTimestamp, null, false, false)

        /** Starts from existing options, keeping all their values. */
        constructor(options: ItemOptions) : this(options.lastReadTimestamp, options.userId, options.isAdmin, options.actionsEnabled)

        fun setUserId(userId: String?) = apply { this.userId = userId }

        fun asAdmin() = apply { isAdmin = true }

        fun asCoworker() = apply { isAdmin = false }

        fun enableActions() = apply { actionsEnabled = true }

        fun build(): ItemOptions = ItemOptions(lastReadTimestamp, userId, isAdmin, actionsEnabled)
    }
}
