package app.chat.composer

import app.model.User

/**
 * Carries the user picked from the mention suggestions, to be written into the composer as a
 * mention.
 */
data class AddAtMentionUserEvent(val user: User)
