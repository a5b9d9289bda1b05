/*
 * Converts a Membership into one of three typed metadata objects. Each factory first checks the
 * entity types of the two references, then copies the fields across, with profileId as "from" and
 * membershipId as "to". The type predicates at the end are the same ones the metadata classes
 * check in their init blocks, so a factory that passes its check also passes the constructor's
 * check.
 */
package app.entity.metadata

import io.crew.android.models.entity.EntityType

fun Membership.createConversationMetadata(): ConversationMetadata {
    // This resolves to the private require below, not the standard library one, so a mismatch
    // throws RuntimeException("Failed assertion").
    require(isConversationUser())

    // id!! throws NullPointerException when the membership has no id; null counters become 0, so a
    // null unreadMessageCount gives 0.
    return ConversationMetadata(
        id = id!!,
        createdAt = createdAt,
        updatedAt = updatedAt,
        fromReference = profileId,
        toReference = membershipId,
        lastRemindedAt = lastRemindedAt,
        muteEndTime = muteEndTime,
        unreadMessageCount = unreadMessageCount ?: 0,
        unreadMentionCount = unreadMentionCount ?: 0,
        lastReadMessageId = lastReadMessageId,
        lastSentMessageId = lastSentMessageId,
        lastActivityMessageId = lastActivityMessageId,
        lastReadMessageCreatedAt = lastReadMessageCreatedAt,
        lastReadMessageAt = lastReadMessageAt,
        lastSentMessageAt = lastSentMessageAt,
        conversationCutOff = conversationCutOff
    )
}

fun Membership.createGroupMetadata(): GroupMetadata {
    require(isGroupUser())

    return GroupMetadata(
        id = id!!,
        createdAt = createdAt,
        updatedAt = updatedAt,
        fromReference = profileId,
        toReference = membershipId,
        onSiteStatus = onSiteStatus,
        lastArrivedAt = lastArrivedAt
    )
}

/**
 * Throws when "from" is not an ORGANIZATION or "to" is not a USER, for example with a GROUP
 * profile.
 */
fun Membership.createOrganizationMetadata(): OrganizationMetadata {
    require(isOrganizationUser())

    // A null newMessageCount becomes 0, and every other value is copied through unchanged.
    return OrganizationMetadata(
        id = id!!,
        createdAt = createdAt,
        updatedAt = updatedAt,
        fromReference = profileId,
        toReference = membershipId,
        profile = profile,
        lastAcceptedOptInPolicyId = lastAcceptedOptInPolicyId,
        newMessageCount = newMessageCount ?: 0,
        voipService = voipService,
        suspension = suspension,
        workingStatus = workingStatus,
        activeJobExperienceId = activeJobExperienceId,
        nextGoldStarGrantDate = nextGoldStarGrantDate,
        externalProfileResults = externalProfileResults,
        extendedAttributes = extendedAttributes
    )
}

/**
 * Shadows the standard require within this file and throws RuntimeException instead of
 * IllegalArgumentException.
 */
private fun require(condition: Boolean) {
    if (!condition) {
        throw RuntimeException("Failed assertion")
    }
}

/**
 * True only for the CONVERSATION-to-USER pair; a GROUP profile with a USER membership gives false.
 */
fun MembershipIds.isConversationUser(): Boolean =
    profileId.entityType == EntityType.CONVERSATION && membershipId.entityType == EntityType.USER

fun MembershipIds.isGroupUser(): Boolean =
    profileId.entityType == EntityType.GROUP && membershipId.entityType == EntityType.USER

fun MembershipIds.isOrganizationUser(): Boolean =
    profileId.entityType == EntityType.ORGANIZATION && membershipId.entityType == EntityType.USER
