package app.cardinfo

/**
 * Delivery state of a message the viewing user sends: when the send started, who sends it, whether
 * the sender is a member of the conversation or a guest, and how often the send was retried.
 */
data class DeliveryState(
    val startedAt: Long,
    val userId: String?,
    val isGuest: Boolean,
    val retryCount: Int
) {

    class Builder private constructor(
        private var startedAt: Long,
        private var userId: String?,
        private var isGuest: Boolean,
        private var retryCount: Int
    ) {
        /** A fresh state started at nowMillis, by a member, never retried. */
        constructor(nowMillis: Long) : this(nowMillis, null, false, 0)

        /** Starts from an existing state. */
        constructor(state: DeliveryState) : this(state.startedAt, state.userId, state.isGuest, state.retryCount)

        fun setUserId(userId: String?): Builder {
            this.userId = userId
            return this
        }

        fun asMember(): Builder {
            isGuest = false
            return this
        }

        fun asGuest(): Builder {
            isGuest = true
            return this
        }

        /** Counts one more attempt to send. */
        fun markRetry(): Builder {
            retryCount += 1
            return this
        }

        fun build(): DeliveryState = DeliveryState(startedAt, userId, isGuest, retryCount)
    }
}
