/*
 * Gson-mapped record of a user acknowledging a message. Its optional JSON content is read by the
 * extension functions in MessageContentKt, and id and updatedAt are overrides from
 * TimestampedItem.
 */
package app.messages.ops

import app.crew.model.EntityReference
import app.crew.model.TimestampedItem
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class MessageAcknowledgement(
  @SerializedName("messageId") private val messageId: EntityReference,
  @SerializedName("userId") val userId: EntityReference,
  @SerializedName("content") val content: JsonElement?,
  @SerializedName("id") override val id: String,
  @SerializedName("createdAt") val createdAt: Long,
  @SerializedName("updatedAt") override val updatedAt: Long
): TimestampedItem()
