/*
 * Holds the state of a conversation-to-user membership, with its fields mapped to JSON keys
 * through Gson annotations. The two references are passed to RelationshipMetadata, which exposes
 * them as profileId ("from") and membershipId ("to"). Most counters and message references are
 * exposed through MembershipData.
 */
package app.entity.metadata

import app.crew.model.EntityReference
import com.google.gson.annotations.SerializedName

class ConversationMetadata(
    @SerializedName("id") override val id: String,
    @SerializedName("createdAt") private val createdAt: Long,
    @SerializedName("updatedAt") override val updatedAt: Long,
    fromReference: EntityReference,
    toReference: EntityReference,
    @SerializedName("lastRemindedAt")
    private val lastRemindedAt: Long?,
    @SerializedName("muteEndTime") override val muteEndTime: Long?,
    @SerializedName("unreadMessageCount") override val unreadMessageCount: Int,
    @SerializedName("unreadMentionCount") override val unreadMentionCount: Int,
    @SerializedName("lastReadMessageId") override val lastReadMessageId: EntityReference?,
    @SerializedName("lastSentMessageId") private val lastSentMessageId: EntityReference?,
    @SerializedName("lastActivityMessageId") override val lastActivityMessageId: EntityReference?,
    @SerializedName("lastReadMessageCreatedAt") private val lastReadMessageCreatedAt: Long?,
    @SerializedName("lastReadMessageAt") override val lastReadMessageAt: Long?,
    @SerializedName("lastSentMessageAt") override val lastSentMessageAt: Long?,
    @SerializedName("conversationCutOff") override val conversationCutOff: Long?
) : RelationshipMetadata(fromReference, toReference), MembershipData {
    /**
     * Returns the id of the "to" reference (membershipId), which the init check requires to be a
     * USER entity.
     */
    override val organizationId: String
        get() = membershipId.id

    /**
     * Taken from the "from" reference, [profileId].
     */
    override val lastAcceptedOptInPolicyId: String
        get() = profileId.id

    init {
        // Throws IllegalStateException unless "from" is a CONVERSATION and "to" is a USER; this
        // runs whenever the constructor is called, as in createConversationMetadata.
        check(isConversationUser()) {
            "Creating a conversation metadata with an invalid from/to type"
        }
    }
}
