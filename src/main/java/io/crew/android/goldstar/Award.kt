/*
 * Holds a Goldstar award's recipient user id plus optional organization, conversation, reason id
 * and custom reason, with value equality over all five fields.
 */
package io.crew.android.goldstar

/**
 * Goldstar Award.
 */
class Award(
  val userId: String,
  val organizationId: String?,
  val conversationId: String?,
  val reasonId: String?,
  val customReason: String?
) : GoldStarComponent {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Award) return false

    if (userId != other.userId) return false
    if (organizationId != other.organizationId) return false
    if (conversationId != other.conversationId) return false
    if (reasonId != other.reasonId) return false
    if (customReason != other.customReason) return false

    return true
  }

  /**
   * A null field adds 0, so an Award with only userId set hashes to userId.hashCode() times 31 to
   * the fourth power, in step with equals, where two nulls compare equal.
   */
  override fun hashCode(): Int {
    var result = userId.hashCode()
    result = 31 * result + (organizationId?.hashCode() ?: 0)
    result = 31 * result + (conversationId?.hashCode() ?: 0)
    result = 31 * result + (reasonId?.hashCode() ?: 0)
    result = 31 * result + (customReason?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "Award(userId=$userId, organizationId=$organizationId, conversationId=$conversationId, reasonId=$reasonId, customReason=$customReason)"
  }
}
