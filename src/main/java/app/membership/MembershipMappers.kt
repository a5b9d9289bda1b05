/*
 * Converts a raw MembershipModel into one of three typed relationship classes. Each conversion is
 * first guarded by an entity-type check that throws RuntimeException on a mismatch. A missing
 * status defaults to ACTIVE, and a null id throws NullPointerException.
 */
package app.membership

import app.entity.metadata.RelationshipMetadata
import io.crew.android.models.entity.EntityType
import io.crew.android.models.membership.MembershipStatus

fun MembershipModel.toConversationMembership(): ConversationMembership {
    // Checked before construction, so a mismatch fails here rather than in the constructor's own
    // check.
    requireValid(isConversationUser())
    return ConversationMembership(
        this.id!!,
        this.createdAt,
        this.updatedAt,
        this.profileId,
        this.membershipId,
        this.isTransitive,
        this.isAdmin ?: false,
        this.status ?: MembershipStatus.ACTIVE
    )
}

fun MembershipModel.toGroupMembership(): GroupMembership {
    requireValid(isGroupUser())
    // Unlike the other two mappers, a null isAdmin passes through unchanged; argument order
    // matches the constructor's isAdmin, isTransitive.
    return GroupMembership(
        id!!,
        createdAt,
        updatedAt,
        profileId,
        membershipId,
        isAdmin,
        isTransitive,
        status ?: MembershipStatus.ACTIVE
    )
}

fun MembershipModel.toOrganizationMetadata(): OrganizationMetadata {
    requireValid(isOrganizationUser())
    return OrganizationMetadata(
        id!!,
        createdAt,
        updatedAt,
        profileId,
        membershipId,
        isAdmin ?: false,
        status ?: MembershipStatus.ACTIVE,
        invitedAt
    )
}

/**
 * The generic message does not say which check failed.
 */
private fun requireValid(condition: Boolean) {
    if (!condition) throw RuntimeException("Failed assertion")
}

fun MembershipModel.isConversationUser() =
    profileId.entityType == EntityType.CONVERSATION && membershipId.entityType == EntityType.USER

fun RelationshipMetadata.isGroupUser() =
    profileId.entityType == EntityType.GROUP && membershipId.entityType == EntityType.USER

fun RelationshipMetadata.isOrganizationUser() =
    profileId.entityType == EntityType.ORGANIZATION && membershipId.entityType == EntityType.USER
