/*
 * Binds a row that holds only a timestamp. The one text view is looked up at construction and
 * passed to the inherited bindTimestamp on every bind, and the holder keeps no other state.
 */
package app.talvalio

import android.view.View
import android.widget.TextView
import com.garlelia.android.crew.R
import com.garlelia.android.crew.ui.message.MessageListItemListener
import com.garlelia.android.crew.ui.message.MessageListViewItem
import com.garlelia.android.crew.ui.message.MessageViewHolder

class TimestampViewHolder(view: View) : MessageViewHolder(view) {

    private val timestampText = view.findViewById<TextView>(R.id.message_timestamp_text)

    override fun bind(viewItem: MessageListViewItem, listener: MessageListItemListener) {
        bindTimestamp(timestampText, viewItem)
    }
}
