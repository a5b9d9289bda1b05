package app.entity.metadata

import app.crew.model.EntityReference
import app.crew.model.TimestampedItem
import u9.c_2

/**
 * The relationship metadata represents the relationship between two entities. The relationship is
 * represented by the [fromReference], which is the source entity, and the [toReference], which is
 * the target of the relationship.
 *
 * The supported relationships are:
 *  - Conversation (profile) to user (membership)
 *  - Group (profile) to user (membership)
 *  - Organization (profile) to user (membership)
 */
abstract class RelationshipMetadata(
    @c_2("fromId")
    private val fromReference: EntityReference,
    @c_2("toId")
    private val toReference: EntityReference
) : TimestampedItem(), MembershipIds {
    /**
     * The "from" entity is the profile and the "to" entity is the membership. The subclass checks
     * test profileId against the owner type and membershipId against USER.
     */
    override val profileId: EntityReference
        get() = fromReference

    override val membershipId: EntityReference
        get() = toReference
}
