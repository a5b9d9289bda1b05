package app.message.viewholder

import android.view.View
import com.garlelia.android.crew.ui.message.MessageListItemListener
import com.garlelia.android.crew.ui.message.MessageListViewItem
import com.garlelia.android.crew.ui.message.MessageViewHolder

/**
 * Placeholder row. bind sets nothing, so the row shows exactly as its layout was inflated.
 */
class LoadingMessageViewHolder(itemView: View) : MessageViewHolder(itemView) {

    override fun bind(
        viewItem: MessageListViewItem,
        listener: MessageListItemListener
    ) {
        // Nothing to bind
    }

    override fun toString() = "LoadingMessageViewHolder{<" + super.toString() + ">}"
}
