package app.entity.metadata

import app.crew.model.EntityReference
import app.crew.model.TimestampedItem
import com.google.gson.annotations.SerializedName

/**
 * The relationship metadata represents the relationship between two entities. The relationship is
 * represented by the [fromReference], which is the source entity, and the [toReference], which is
 * the target of the relationship. Gson builds the Java subclasses with both references null and then
 * fills them from the JSON.
 *
 * The supported relationships are:
 *  - Conversation (profile) to user (membership)
 *  - Group (profile) to user (membership)
 *  - Organization (profile) to user (membership)
 */
abstract class RelationshipMetadata(
    @SerializedName("fromId")
    private val fromReference: EntityReference?,
    @SerializedName("toId")
    private val toReference: EntityReference?
) : TimestampedItem(), MembershipIds {
    /**
     * The "from" entity is the profile and the "to" entity is the membership. The subclass checks
     * test profileId against the owner type and membershipId against USER.
     */
    override val profileId: EntityReference
        get() = fromReference!!

    override val membershipId: EntityReference
        get() = toReference!!
}
