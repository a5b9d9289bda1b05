/*
 * Tells whether a membership joins a conversation profile to a user; the constructor check relies
 * on it.
 */
package app.membership

import io.crew.android.models.entity.EntityType

fun ConversationMembership.isConversationUser() =
    profileId.entityType == EntityType.CONVERSATION && membershipId.entityType == EntityType.USER
