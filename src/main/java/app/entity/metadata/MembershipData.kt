package app.entity.metadata

import app.crew.model.EntityReference

/**
 * The Long members allow null, while the int counts and updatedAt are primitives.
 */
interface MembershipData {

    val muteEndTime: Long?

    val lastReadMessageAt: Long?

    val unreadMessageCount: Int

    val updatedAt: Long

    val organizationId: String

    val lastSentMessageAt: Long?

    val lastReadMessageId: EntityReference?

    val lastAcceptedOptInPolicyId: String

    val unreadMentionCount: Int

    val lastActivityMessageId: EntityReference?

    val conversationCutOff: Long?
}
