/*
 * Extension helpers that read the nudger and nudge-target ids from a message's feed story,
 * returning null when the story or id is absent. isSelfNudge only checks whether the nudger id
 * equals currentUserId.
 */
package app.talvalio

import com.garlelia.android.crew.ui.message.MessageListViewItem

/**
 * Returns true if user sent nudge to themselves
 */
fun MessageListViewItem.isSelfNudge(): Boolean {
    return isNudgerCurrentUser
}

fun MessageListViewItem.getNudgerId(): String? {
    return readNudgerId()
}

fun MessageListViewItem.getNudgeTargetId(): String? {
    return readNudgeTargetId()
}

private val MessageListViewItem.isNudgerCurrentUser: Boolean
    get() {
        val nudgerId = readNudgerId()
        return nudgerId == currentUserId
    }

private fun MessageListViewItem.readNudgerId(): String? {
    return message.talvaLio?.nudgerId?.id
}

private fun MessageListViewItem.readNudgeTargetId(): String? {
    return message.talvaLio?.nudgeUserId?.id
}
