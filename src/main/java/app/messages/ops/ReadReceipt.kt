/*
 * Gson-mapped read receipt that links a user, a conversation and a message. It counts as visible
 * only when action is 1 and all three references are present.
 */
package app.messages.ops

import app.crew.model.EntityReference
import app.crew.model.TimestampedItem
import com.google.gson.annotations.SerializedName

data class ReadReceipt(
  @SerializedName("action") private val action: Int,
  @SerializedName("conversationId") val conversationId: EntityReference,
  @SerializedName("messageId") val messageId: EntityReference,
  @SerializedName("userId") val userId: EntityReference,
  @SerializedName("id") override val id: String,
  @SerializedName("createdAt") val createdAt: Long,
  @SerializedName("updatedAt") override val updatedAt: Long
): TimestampedItem() {
  /**
   * The null checks still matter despite the non-null types, because Gson can leave fields null
   * when keys are missing from the JSON.
   */
  override fun isVisible(): Boolean = action == 1 && conversationId != null &&
     messageId != null && userId != null
}
