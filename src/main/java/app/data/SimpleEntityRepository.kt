package app.data

import app.entityoperation.EntityOperation
import app.membership.ConversationConnection
import conversation.isBothUsers
import conversation.toSnapshot
import ej.l_2

/**
 * The two lambdas map each ConversationConnection through toSnapshot and test it with isBothUsers.
 */
class SimpleEntityRepository(
  entityEventObservable: l_2<EntityOperation>
) : BaseRelationshipLiveData<ConversationConnection>(
  entityEventObservable,
  { it.toSnapshot() },
  { it.isBothUsers() }
)
