/*
 * Tells whether a group membership joins a group profile to a user; GroupMembership's init check
 * depends on it.
 */
package app.membership

import io.crew.android.models.entity.EntityType

fun GroupMembership.isGroupUser() =
    profileId.entityType == EntityType.GROUP && membershipId.entityType == EntityType.USER
