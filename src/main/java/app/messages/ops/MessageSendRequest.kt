/*
 * Wraps a Message to be sent in one of several request kinds that the Factory companion builds.
 * Each kind can rebuild itself around an updated Message through copyWithMessage. Identity rests
 * on fromClientId: two requests are equal when they are the same concrete class and share that id,
 * and hashing a request without one throws. forClientId gives a bare request whose copy is
 * unsupported, fromMessage checks content messages, thank builds a user-thanks feed story, and
 * withParams attaches a Destination.
 */
package app.messages.ops

import android.text.TextUtils
import app.crew.model.EntityReference
import com.google.gson.Gson
import com.google.gson.JsonObject
import io.crew.android.models.entity.EntityType
import io.crew.android.models.talvalio.TalvaLio
import io.crew.android.models.message.Message

sealed class MessageSendRequest(
  val message: Message,
  private val staticBody: String?,
  val createParams: Destination? = null
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || javaClass != other.javaClass) return false
    return TextUtils.equals(message.fromClientId,
      (other as MessageSendRequest).message.fromClientId)
  }

  override fun hashCode(): Int {
    val id = message.fromClientId
    // Equality and hashing both key on fromClientId, so a request without one cannot be hashed,
    // for example in a HashSet or HashMap.
    if (id.isNullOrEmpty()) throw IllegalStateException("must always set fromClientId")
    return message.fromClientId.hashCode()
  }

  override fun toString(): String {
    return "MessageSendRequest{" +
        "mMessage=" + message +
        ", mStaticBody='" + staticBody + '\''.toString() +
        '}'.toString()
  }

  abstract fun copyWithMessage(message: Message): MessageSendRequest

  companion object Factory {
    private val gson =
      Gson()

    /**
     * Made by forClientId. It holds an otherwise empty Message that has only a client id set.
     */
    private class UnsupportedRequest(message: Message) : MessageSendRequest(message, "") {
      override fun copyWithMessage(message: Message): MessageSendRequest {
        throw UnsupportedOperationException()
      }
    }

    private class ParamsRequest(message: Message, private val destination: Destination) :
      MessageSendRequest(message, null, destination) {
      override fun copyWithMessage(message: Message): MessageSendRequest {
        // The copy keeps the original destination and takes only the new message.
        return Factory.withParams(message, destination)
      }
    }

    private class ContentRequest internal constructor(message: Message, staticBody: String) :
      MessageSendRequest(message, staticBody) {
      override fun copyWithMessage(message: Message): MessageSendRequest {
        // This re-runs fromMessage, so the new message must still pass its id and content checks
        // or the copy throws.
        return Factory.fromMessage(message)
      }
    }

    private class ThankRequest(
      message: Message, private val conversationId: String?,
      private val currentUserId: String, private val thankeeId: String,
      private val fromClientId: String, private val createdAt: Long
    ) : MessageSendRequest(message, null) {
      override fun copyWithMessage(message: Message): MessageSendRequest {
        // The passed message is ignored and the thank story is rebuilt from the stored fields, so
        // any changes on the new message are dropped.
        return Factory.thank(
          conversationId, currentUserId, thankeeId,
          fromClientId, createdAt
        )
      }
    }

    fun forClientId(fromClientId: String): MessageSendRequest {
      return UnsupportedRequest(Message().apply {
        this.fromClientId = fromClientId
      })
    }

    fun fromMessage(message: Message): MessageSendRequest {
      // Example: a message with conversation and client ids but only a cardId passes. One whose
      // text is "" and that has no other content field throws "requires content".
      if (message.conversationId?.id.isNullOrEmpty() || message.fromClientId.isNullOrEmpty()
      ) throw IllegalArgumentException("requires group id and fromClientId")
      return if (message.video != null || message.audio != null || message.image != null ||
        message.uri != null || !TextUtils.isEmpty(message.text) || message.cardId != null ||
        message.documentId != null
      ) {
        ContentRequest(message, "")
      } else {
        throw IllegalArgumentException("requires content")
      }
    }

    fun thank(
      conversationId: String?, currentUserId: String,
      thankeeId: String, fromClientId: String,
      checkpoint: Long
    ): MessageSendRequest {
      if (conversationId.isNullOrEmpty()) throw IllegalStateException("Can not thank with out conversation ID")
      val message = Message().apply {
        // checkpoint becomes the message's createdAt and is also kept in ThankRequest, so rebuilt
        // copies keep the same timestamp.
        createdAt = checkpoint
        // The sender is a fixed user reference; the thanking user goes in talvaLio from.
        fromId = EntityReference("000000000000000000000001", EntityType.USER)
        this.conversationId = EntityReference(conversationId, EntityType.CONVERSATION)
        this.fromClientId = fromClientId
        type = Message.MessageType.FEED_STORY
        talvaLio = TalvaLio()
        talvaLio?.setStoryType(TalvaLio.StoryType.USER_THANKS)
        talvaLio?.setTo(EntityReference(thankeeId, EntityType.USER))
        talvaLio?.setFrom(EntityReference(currentUserId, EntityType.USER))
      }
      val payload = JsonObject()
      payload.addProperty("to", thankeeId)
      payload.addProperty("from", currentUserId)
      payload.addProperty("fromClientId", fromClientId)
      return ThankRequest(
        message, conversationId, currentUserId,
        thankeeId, fromClientId, checkpoint
      )
    }

    fun withParams(message: Message, params: Destination): MessageSendRequest {
      return ParamsRequest(
        message,
        params
      )
    }
  }
}
