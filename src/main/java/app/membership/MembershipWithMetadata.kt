/*
 * Joins a membership with its metadata, delegating each interface to its part. updatedAt takes the
 * later of the two, so 100 and 250 give 250.
 */
package app.membership

import app.crew.model.TimestampedItem
import app.entity.metadata.MembershipData
import kotlin.math.max

class MembershipWithMetadata(
    private val membership: Membership,
    private val metadata: MembershipData
) : TimestampedItem(), Membership by membership, MembershipData by metadata {
    override val updatedAt: Long get() = max(membership.updatedAt, metadata.updatedAt)
}
