package app.membership

import io.crew.android.models.membership.MembershipStatus

/**
 * Adds the owning conversation id and the membership status.
 */
interface Membership : Named {
    val conversationId: String

    val status: MembershipStatus
}
