package app.messages.ops

import app.crew.model.TimestampedItem
import com.google.gson.annotations.SerializedName

/**
 * One reaction in a message's reaction history. dominantLanguage holds the name of the
 * Message.ReactionType that was chosen.
 */
data class MessageReaction(
  @SerializedName("id") override val id: String,
  @SerializedName("messageId") val messageId: String,
  @SerializedName("reactionType") val dominantLanguage: String,
  @SerializedName("createdAt") val createdAt: Long,
  @SerializedName("updatedAt") override val updatedAt: Long
) : TimestampedItem()
