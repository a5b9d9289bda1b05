package app.mute

import app.di4.RepositoryContainer
import io.reactivex.rxjava3.core.Observable
import io.crew.android.models.entity.EntityType

/**
 * Get mute end time as a long for a conversation as a stream
 */
fun RepositoryContainer.observeMuteEndTime(
  userId: String,
  conversationId: String
): Observable<Long> =
  MuteEndLoadedPermission(
    metadataRepository,
    EntityType.CONVERSATION,
    conversationId,
    userId
  )
    .getMuteEndTime()
    .distinctUntilChanged()
