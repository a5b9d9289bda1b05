/*
 * Shortcuts on MetadataQueryDao2 that fix the conversation-to-user type pair, so callers pass only
 * the ids.
 */
package app.data.dao

import app.entity.metadata.ConversationMetadata
import io.crew.android.models.entity.EntityType

fun MetadataQueryDao2.getConversationEntities(conversationId: String): List<ConversationMetadata> =
  getFromMetadata(EntityType.CONVERSATION, EntityType.USER, conversationId)

/**
 * The conversation ids and toUserId go through unchanged with the same type pair.
 */
fun MetadataQueryDao2.getConversationEntitiesToUser(
  ids: Collection<String>,
  toUserId: String
): List<ConversationMetadata> =
  getFromMetadataForIds(EntityType.CONVERSATION, EntityType.USER, ids, toUserId)
