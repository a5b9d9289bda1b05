/*
 * Binds a placeholder row that shows nothing: bind leaves every view as inflated, without even a
 * timestamp, and toString wraps the base class's text.
 */
package app.talvalio

import android.view.View
import com.garlelia.android.crew.ui.message.MessageListViewItem
import com.garlelia.android.crew.ui.message.MessageListItemListener
import com.garlelia.android.crew.ui.message.MessageViewHolder

/**
 * This is a simple view holder that displays no information.
 */
class ErrorTalvaLioViewHolder(view: View) : MessageViewHolder(view) {
    override fun bind(viewItem: MessageListViewItem, messageListener: MessageListItemListener) {}

    override fun toString(): String {
        return "ErrorTalvaLioViewHolder{<" + super.toString() + "> }"
    }
}
