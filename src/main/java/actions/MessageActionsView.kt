package actions

import com.garlelia.android.crew.ui.message.MessageListViewItem

/**
 * The screen that shows the actions offered on a selected message.
 */
interface MessageActionsView {
    fun showMessageOptions(messageListViewItem: MessageListViewItem)
}
