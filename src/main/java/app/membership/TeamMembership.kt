/*
 * Pairs membership info with its settings through delegation, taking the later updatedAt of the
 * two.
 */
package app.membership

import app.crew.model.TimestampedItem
import app.entity.metadata.MembershipSettings
import kotlin.math.max

class TeamMembership(private val membership: MembershipInfo, private val metadata: MembershipSettings) : TimestampedItem(),
    MembershipInfo by membership, MembershipSettings by metadata {
    override val updatedAt: Long get() = max(membership.updatedAt, metadata.updatedAt)

    /**
     * True only while a suspension exists and its expiry lies in the future.
     */
    val isInvitationPending: Boolean get() = suspension?.let { isInFuture(it) } ?: false
}
