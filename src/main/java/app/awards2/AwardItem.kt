/*
 * Wraps a leaderboard award for a sorted list: items order by descending count, are matched by
 * count and rank, and have equal content when user ids match.
 */
package app.awards2

import android.text.TextUtils
import app.model.LeaderboardAward

class AwardItem(val award: LeaderboardAward) : SortableItem<AwardItem>() {
  // Higher counts sort first.
  override fun compareItems(other: AwardItem): Int =
      if (award.count > other.award.count) {
        -1
      } else if (award.count < other.award.count) {
        1
      } else {
        0
      }
  /**
   * Two awards tied on both count and rank count as the same item, even for different users.
   */
  override fun isSameItem(other: AwardItem): Boolean =
      award.count == other.award.count && award.rank == other.award.rank
  override fun hasSameContent(other: AwardItem): Boolean =
      TextUtils.equals(award.userId, other.award.userId)
}
