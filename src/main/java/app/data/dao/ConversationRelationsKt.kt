/*
 * Wraps MembershipDao3 lookups with the conversation-to-user type pair fixed: one lists
 * memberships for a conversation id, the other returns a single, possibly null, membership for a
 * conversation and user.
 */
package app.data.dao

import app.membership.ConversationMembership
import io.crew.android.models.entity.EntityType

fun MembershipDao3.getConversationRelations(conversationId: String): List<ConversationMembership> =
  findMemberships(EntityType.CONVERSATION, EntityType.USER, fromId = conversationId)

fun MembershipDao3.findConversationRelation(conversationId: String, userId: String): ConversationMembership? =
  findMembership(EntityType.CONVERSATION, EntityType.USER, fromId = conversationId, toId = userId)
