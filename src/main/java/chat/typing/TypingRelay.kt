/*
 * Listens to a stream of entity operations and acts on two kinds. Typing-user states are posted to
 * the event bus as TypingUsersEvent objects. User payloads may replace the current user held by
 * the config's scope tracker. start() subscribes and stop() ends the subscription, and both share
 * one CompositeDisposable.
 */
package chat.typing

import app.events4.EventBus
import app.config2.AppConfig2
import io.reactivex.rxjava3.core.Observable
import app.entityoperation.EntityOperation
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.crew.android.models.entity.EntityType
import app.model.User
import app.rx.addTo
import app.rx3.subscribeFlowable
import app.typing.TypingState

/**
 * Relays typing-user operations to the bus as [TypingUsersEvent]s and newer versions of the
 * current user to the config.
 */
class TypingRelay internal constructor(
  private val entityEventObservable: Observable<EntityOperation>,
  private val bus: EventBus,
  private val config: AppConfig2,
) {
  /**
   * Cleared rather than disposed, so the container stays usable and start() can run again after
   * stop().
   */
  private val disposables = CompositeDisposable()

  private fun publishTypingUsers(typingState: TypingState) {
    val typingUserIds = typingState.typingUsers.users
    val conversationId = typingState.conversationId
    val typingUsersEvent = TypingUsersEvent(conversationId, typingUserIds)
    bus.post(typingUsersEvent)
  }

  private fun updateCurrentUser(user: User) {
    val currentUser = config.scopeTracker.getUser() ?: return
    val currentUserId = currentUser.id
    // Replaces only the same user with a strictly newer updatedAt; equal timestamps, another id, a
    // null current id or no current user leave it unchanged.
    if (currentUserId != null && currentUserId == user.id && currentUser.updatedAt < user.updatedAt) {
      config.scopeTracker.setUser(user)
    }
  }

  fun start() {
    // Drops any earlier subscription so that repeated start() calls do not handle each operation
    // twice.
    disposables.clear()
    entityEventObservable
      .subscribeFlowable { entityOperation ->
        when (entityOperation.entityType) {
          EntityType.USER -> updateCurrentUser(entityOperation.payload as User)
          EntityType.TYPING_USERS -> publishTypingUsers(entityOperation.payload as TypingState)
          else -> {}
        }
      }
      .addTo(disposables)
  }

  fun stop() {
    disposables.clear()
  }
}
