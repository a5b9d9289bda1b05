package app.talvalio

import app.model.fullNameOrEmpty
import com.garlelia.android.crew.ui.message.MessageListViewItem

/**
 * Null when the item has no feed story or the story has no add-on id.
 */
fun MessageListViewItem.getTalvaLioOwnerName(): String? = message.talvaLio?.addOnId?.id

/**
 * The name of the message's sender, from the users the item has loaded; null until that user is
 * loaded.
 */
fun MessageListViewItem.getSenderName(): String? = message.fromId?.id?.let { userMap[it] }?.fullNameOrEmpty
