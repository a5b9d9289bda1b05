package app.entity.metadata

import app.crew.model.referenceHash
import io.crew.android.models.entity.EntityType

/**
 * Hash combining the hashes of the "from" and "to" references.
 */
fun RelationshipMetadata.hashRelationship(): Int {
    // Order matters, so swapping "from" and "to" changes the result. For example, hashes 1 and 2
    // give 1*31+2 = 33, while 2 and 1 give 63. Int overflow wraps silently.
    var result = profileId.referenceHash()
    result = 31 * result + membershipId.referenceHash()
    return result
}

/**
 * Checks that the current relationship is between from = [EntityType.CONVERSATION],
 * to = [EntityType.USER].
 */
fun MembershipIds.isConversationUserRelationship(): Boolean {
    return profileId.entityType == EntityType.CONVERSATION &&
            membershipId.entityType == EntityType.USER
}

/**
 * Checks that the current relationship is between from = [EntityType.ORGANIZATION],
 * to = [EntityType.USER].
 */
fun MembershipIds.isOrganizationUserRelationship(): Boolean {
    return profileId.entityType == EntityType.ORGANIZATION &&
            membershipId.entityType == EntityType.USER
}
