/*
 * Reads text or an image from an acknowledgement's JSON content. Each reader returns null when the
 * content is absent, is not a JSON object, or lacks the key.
 */
package app.messages.ops

import app.message.model.MessageImage
import com.google.gson.Gson
import com.google.gson.JsonObject

private fun MessageAcknowledgement.contentObject(): JsonObject? {
  val content = content
  return if (content != null && content.isJsonObject) content.asJsonObject
  else null
}

fun MessageAcknowledgement.textContent(): String? {
  val content = contentObject()
  // An explicit JSON null under "text" also gives null here, because asString would otherwise fail
  // on it.
  return if (content != null && content.has("text") && !content.get("text").isJsonNull) {
    contentObject()?.get("text")?.asString
  } else {
    null
  }
}

fun MessageAcknowledgement.imageContent(): MessageImage? {
  val content = contentObject()
  return if (content != null && content.has("image")) {
    Gson().fromJson(contentObject()?.get("image"), MessageImage::class.java)
  } else {
    null
  }
}
