/*
 * Draws a removed message as a fixed placeholder line under the inherited timestamp.
 */
package app.talvalio

import android.view.View
import android.widget.TextView
import com.garlelia.android.crew.R
import com.garlelia.android.crew.ui.message.MessageListItemListener
import com.garlelia.android.crew.ui.message.MessageListViewItem
import com.garlelia.android.crew.ui.message.MessageViewHolder

class TombstoneViewHolder(view: View) : MessageViewHolder(view) {
    private val timestampText = view.findViewById<TextView>(R.id.message_timestamp_text)
    private val tombstoneText = view.findViewById<TextView>(R.id.tombstone_feed_story_entry_text)

    private val context = itemView.context

    override fun bind(viewItem: MessageListViewItem, listener: MessageListItemListener) {
        bindTimestamp(timestampText, viewItem)

        // The placeholder text comes from resources on every bind and does not depend on the item
        // or the listener, so each tombstone row reads the same.
        val tombstone = context.getString(R.string.tombstone_text)
        tombstoneText.text = tombstone
    }

    override fun toString(): String {
        return "tombstonesTalvaLioViewHolder{" +
            "<" + super.toString() + "> }"
    }
}
