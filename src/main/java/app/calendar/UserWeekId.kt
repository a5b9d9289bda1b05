/*
 * Keys a user within a week, ordered by week id first and user id second.
 */
package app.calendar

import android.text.TextUtils

class UserWeekId(val mUserId: String, private val mWeekId: String) : Comparable<UserWeekId> {
  override fun compareTo(other: UserWeekId): Int {
    // takeIf keeps a nonzero week comparison; a tie gives null, so the elvis falls back to user
    // ids, so equal weeks with users a and b compare as negative.
    return mWeekId.compareTo(other.mWeekId).takeIf { it != 0 } ?: mUserId.compareTo(other.mUserId)
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || javaClass != other.javaClass) return false

    val that = other as UserWeekId
    return TextUtils.equals(mUserId, that.mUserId) && TextUtils.equals(
      mWeekId,
      that.mWeekId
    )
  }

  /**
   * Combines the same two fields that equals compares, so equal ids share a hash.
   */
  override fun hashCode(): Int {
    var result = mUserId.hashCode()
    result = 31 * result + mWeekId.hashCode()
    return result
  }

  override fun toString(): String {
    return "UserWeekId{" +
      "mUserId='" + mUserId + '\''.toString() +
      ", mWeekId='" + mWeekId + '\''.toString() +
      '}'.toString()
  }

  companion object {
    private val NONE: UserWeekId = UserWeekId(
      "NO_USER_TO_DISPLAY",
      "NO_WEEK_ID_TO_DISPLAY"
    )
  }
}
