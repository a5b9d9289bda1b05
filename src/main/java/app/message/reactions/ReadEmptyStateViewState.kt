/*
 * Empty-state data for a message: its id, users and a private mode that still counts in equals.
 */
package app.message.reactions

import app.model.User
import com.garlelia.android.crew.ui.messagedetails.MessageDetailEmptyState

data class ReadEmptyStateViewState(
  private val mode: MessageDetailEmptyState.EmptyStateMode,
  val messageId: String,
  val users: List<User>
)
