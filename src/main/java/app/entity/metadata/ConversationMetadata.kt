package app.entity.metadata

import app.crew.model.EntityReference
import u9.c_2

/**
 * Conversation-to-user membership data. The unread counts are non-null here; the factory turns
 * missing counts into 0.
 */
class ConversationMetadata(
    @c_2("id") override val id: String,
    @c_2("createdAt") private val createdAt: Long,
    @c_2("updatedAt") override val updatedAt: Long,
    fromReference: EntityReference,
    toReference: EntityReference,
    @c_2("lastRemindedAt")
    private val lastRemindedAt: Long?,
    @c_2("muteEndTime") override val muteEndTime: Long?,
    @c_2("unreadMessageCount") override val unreadMessageCount: Int,
    @c_2("unreadMentionCount") override val unreadMentionCount: Int,
    @c_2("lastReadMessageId") override val lastReadMessageId: EntityReference?,
    @c_2("lastSentMessageId") private val lastSentMessageId: EntityReference?,
    @c_2("lastActivityMessageId") override val lastActivityMessageId: EntityReference?,
    @c_2("lastReadMessageCreatedAt") private val lastReadMessageCreatedAt: Long?,
    @c_2("lastReadMessageAt") override val lastReadMessageAt: Long?,
    @c_2("lastSentMessageAt") override val lastSentMessageAt: Long?,
    @c_2("conversationCutOff") override val conversationCutOff: Long?
) : RelationshipMetadata(fromReference, toReference), MembershipData {
    override val organizationId: String
        get() = membershipId.id

    /**
     * Taken from the "from" reference, [profileId].
     */
    override val lastAcceptedOptInPolicyId: String
        get() = profileId.id

    init {
        // Construction throws IllegalStateException unless "from" is a conversation and "to" is a
        // user. This runs after the supertype has stored both references.
        check(isConversationUser()) {
            "Creating a conversation metadata with an invalid from/to type"
        }
    }
}
