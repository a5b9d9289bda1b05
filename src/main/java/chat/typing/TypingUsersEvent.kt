/*
 * Carries a conversation's id and its typing users' ids, which may be null.
 */
package chat.typing

class TypingUsersEvent(
  val conversationId: String,
  val typingUserIds: List<String>?
)
