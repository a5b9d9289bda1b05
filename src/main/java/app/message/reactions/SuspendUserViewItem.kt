/*
 * Carries the possibly null user for a suspend action.
 */
package app.message.reactions

import app.model.User

data class SuspendUserViewItem(val from: User?)
