/*
 * User-to-user lookups on RelationshipDao, returned as ConversationConnection: every connection
 * from one user, or the single, possibly null, connection between two users.
 */
package app.data.dao

import app.membership.ConversationConnection
import io.crew.android.models.entity.EntityType

fun RelationshipDao.getUserRelations(fromUserId: String): List<ConversationConnection> =
  findAllByTypesAndFromId(EntityType.USER, EntityType.USER, fromId = fromUserId)

fun RelationshipDao.findUserRelation(fromUserId: String, toUserId: String): ConversationConnection? =
  findByTypesAndIds(EntityType.USER, EntityType.USER, fromId = fromUserId, toId = toUserId)
