/*
 * Builds relationship LiveData over conversation connections from the entity event stream, handing
 * toSnapshot and isBothUsers to BaseRelationshipLiveData.
 */
package app.data

import app.entityoperation.EntityOperation
import app.membership.ConversationConnection
import conversation.isBothUsers
import conversation.toSnapshot
import io.reactivex.rxjava3.core.Observable

class SimpleEntityRepository(
  entityEventObservable: Observable<EntityOperation>
) : BaseRelationshipLiveData<ConversationConnection>(
  entityEventObservable,
  { it.toSnapshot() },
  { it.isBothUsers }
)
