/*
 * Reads one user's membership metadata for a single entity as an Rx stream and maps each value to
 * a mute end time. Null metadata values are dropped before they are converted.
 */
package app.mute

import app.data.MembershipMetadataLiveData
import app.data.getUserMetadataLiveData
import app.entity.metadata.Membership
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.toObservable
import io.reactivex.rxjava3.core.Observable
import io.crew.android.models.entity.EntityType

class MuteEndLoadedPermission(
  private val metadataRepository: MembershipMetadataLiveData,
  private val fromType: EntityType,
  private val fromId: String,
  private val userId: String
) {
  fun getMuteEndTime(): Observable<Long> =
    metadataRepository
      .let { it.getUserMetadataLiveData(userId, fromType, fromId) }
      .filterNonNull()
      .toObservable()
      .map(this::extractMuteEndTime)

  /**
   * A null muteEndTime maps to 0, so the stream always emits a non-null Long.
   */
  private fun extractMuteEndTime(metadata: Membership): Long =
    metadata.muteEndTime ?: 0
}
