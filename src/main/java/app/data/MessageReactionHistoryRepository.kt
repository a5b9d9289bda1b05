package app.data

import androidx.lifecycle.LiveData
import app.api.MessageApi
import app.entityoperation.EntityOperation
import app.livedata.EntityEventStrategy
import app.livedata.LiveUpdateRepository
import app.messages.ops.MessageReaction
import app.rx3.subscribeMaybe
import io.reactivex.rxjava3.core.Observable
import io.crew.android.models.entity.EntityType
import java.util.concurrent.Executor

class MessageReactionHistoryRepository(
  entityEventObservable: Observable<EntityOperation>,
  val messagesApi: MessageApi,
  executor: Executor,
  liveUpdateStrategy: EntityEventStrategy<MessageReaction, MessageReaction>
) : LiveUpdateRepository<MessageReaction>(executor, liveUpdateStrategy) {
  override val entityType: EntityType
    get() = EntityType.MESSAGE_REACTION_HISTORY

  /**
   * Only responses where isSuccessful() holds and body() is non-null reach the processor, so the !! below cannot
   * throw; other responses deliver nothing. Live updates keep only reactions whose messageId
   * matches.
   */
  fun observeReactionHistory(messageId: String): LiveData<out List<MessageReaction>> =
    queryList(
      initialQuery = { processor ->
        messagesApi.getReactions(messageId)
          .filter { response -> response.isSuccessful() && response.body() != null }
          .map { response -> response.body()!! }
          .subscribeMaybe { items -> processor(items) }
      },
      filter = { it.messageId == messageId }
    )
}
