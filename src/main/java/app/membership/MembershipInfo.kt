package app.membership

import io.crew.android.models.membership.MembershipStatus

/**
 * Read-only membership view; invited time is nullable.
 */
interface MembershipInfo {
    val id: String

    val updatedAt: Long

    val isAdmin: Boolean

    val invitedAt: Long?

    val status: MembershipStatus

    val roleName: String

    val displayName: String
}
