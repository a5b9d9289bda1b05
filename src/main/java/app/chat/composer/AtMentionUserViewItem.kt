/*
 * Wraps one user as a row in the mention suggestion list.
 */
package app.chat.composer

import app.model.User

data class AtMentionUserViewItem(val user: User)
