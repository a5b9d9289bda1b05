/*
 * Adds relationship-named shortcuts to MembershipRepository that forward to its membership
 * queries, and two of them fix one side to USER.
 */
package app.data

import io.crew.android.models.entity.EntityType

/**
 * The order changes when forwarding: fromId moves behind toType.
 */
fun MembershipRepository.observeRelationshipsFrom(
    fromType: EntityType, fromId: String, toType: EntityType
) = observeMembershipsFromTo(fromType, toType, fromId)


fun MembershipRepository.observeRelationshipsTo(fromType: EntityType, toId: String) =
    observeMembershipsTo(fromType, EntityType.USER, toId)

fun MembershipRepository.observeRelationshipFromUser(
    userId: String,
    fromType: EntityType,
    fromId: String
) = observeMembership(fromType, EntityType.USER, fromId, userId)
