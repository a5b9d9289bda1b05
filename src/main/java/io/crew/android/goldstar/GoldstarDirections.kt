/*
 * Builds navigation actions for the Goldstar flow: each companion factory wraps its arguments in a
 * private data class that reports a fixed R.id action and packs the values into a Bundle under
 * string keys. Callers see only NavDirections, and the private constructor leaves the companion as
 * the sole entry point. The key names written here must match what a destination reads back, as
 * GoldStarRecipientFragmentArgs does with "conversationId".
 */
package io.crew.android.goldstar

import com.garlelia.android.crew.R
import android.os.Bundle
import androidx.navigation.NavDirections

class GoldstarDirections private constructor() {
  companion object {
    fun finished(awardJson: String): NavDirections = Finished(awardJson)

    fun customReason(
      awardId: String?,
      conversationId: String?,
      organizationId: String?,
      userId: String?
    ): NavDirections =
      GoldstarCustomReason(
        awardId,
        conversationId,
        organizationId,
        userId
      )

    /**
     * organizationId and userId are non-null here, unlike customReason, where every argument may
     * be null.
     */
    fun reason(
      conversationId: String?,
      organizationId: String,
      userId: String
    ): NavDirections = GoldstarReason(conversationId,
      organizationId, userId)

    fun start(conversationId: String): NavDirections = GoldstarStart(conversationId)
  }
}

private data class Finished(
  private val awardJson: String
) : NavDirections {
  override val actionId: Int = R.id.finished

  /**
   * Builds a fresh Bundle on every read, so edits to one returned bundle do not carry over to the
   * next.
   */
  override val arguments: Bundle
    get() {
      val result = Bundle()
      result.putString("awardJson", this.awardJson)
      return result
    }
}

private data class GoldstarCustomReason(
  private val awardId: String?,
  private val conversationId: String?,
  private val organizationId: String?,
  private val userId: String?
) : NavDirections {
  override val actionId: Int = R.id.goldstar_custom_reason

  override val arguments: Bundle
    get() {
      val result = Bundle()
      // putString accepts null, so a null argument is stored as a present key with a null value
      // rather than left out.
      result.putString("awardId", this.awardId)
      result.putString("conversationId", this.conversationId)
      result.putString("organizationId", this.organizationId)
      result.putString("userId", this.userId)
      return result
    }
}

private data class GoldstarReason(
  private val conversationId: String?,
  private val organizationId: String,
  private val userId: String
) : NavDirections {
  override val actionId: Int = R.id.goldstar_reason

  override val arguments: Bundle
    get() {
      val result = Bundle()
      result.putString("conversationId", this.conversationId)
      result.putString("organizationId", this.organizationId)
      result.putString("userId", this.userId)
      return result
    }
}

private data class GoldstarStart(
  private val conversationId: String
) : NavDirections {
  override val actionId: Int = R.id.goldstar_start

  override val arguments: Bundle
    get() {
      val result = Bundle()
      result.putString("conversationId", this.conversationId)
      return result
    }
}
