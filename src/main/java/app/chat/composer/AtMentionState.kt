/*
 * The snapshot the view model publishes; encodeNewUser, deleteEvent and shiftEvent last for one
 * publish only.
 */
package app.chat.composer

import app.model.User

data class AtMentionState(
    val currentAtMention: String? = null,
    val encodeNewUser: User? = null,
    val groupsUsers: List<User> = emptyList(),
    val filteredViewItems: List<AtMentionUserViewItem> = emptyList(),
    val deleteEvent: DeletedUserMention? = null,
    val shiftEvent: ShiftedUserMention? = null
)
