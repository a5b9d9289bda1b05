package app.talvalio

import com.garlelia.android.crew.ui.message.MessageListViewItem

/**
 * Null when the item has no feed story or the story has no add-on id.
 */
fun MessageListViewItem.getTalvaLioOwnerName(): String? = message.talvaLio?.addOnId?.id

fun MessageListViewItem.getSenderName(): String? = cardInfoBundle?.name
