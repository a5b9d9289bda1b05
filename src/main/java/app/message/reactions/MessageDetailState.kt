/*
 * Detail screen state: the message, null until set, and an admin flag defaulting to false.
 */
package app.message.reactions

import io.crew.android.models.message.Message

data class MessageDetailState(
  val message: Message? = null,
  val isAdmin: Boolean = false
)
