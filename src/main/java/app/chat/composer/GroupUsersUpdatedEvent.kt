package app.chat.composer

import app.model.User

/**
 * Carries the users of the conversation's groups, posted on the bus whenever that list changes;
 * AtMentionViewModel offers them as mention suggestions.
 */
data class GroupUsersUpdatedEvent(val users: List<User>)
