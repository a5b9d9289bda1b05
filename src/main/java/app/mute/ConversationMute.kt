package app.mute

import app.di4.RepositoryContainer
import ej.l_2
import io.crew.android.models.entity.EntityType

/**
 * Get mute end time as a long for a conversation as a stream
 */
fun RepositoryContainer.observeMuteEndTime(
  userId: String,
  conversationId: String
): l_2<Long> =
  MuteEndLoadedPermission(
    metadataRepository,
    EntityType.CONVERSATION,
    conversationId,
    userId
  )
    .getMuteEndTime()
    .D()
