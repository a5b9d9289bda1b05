package app.talvalio

import android.view.View
import android.widget.TextView
import com.garlelia.android.crew.R
import com.garlelia.android.crew.ui.message.MessageListItemListener
import com.garlelia.android.crew.ui.message.MessageListViewItem
import com.garlelia.android.crew.ui.message.MessageViewHolder
import io.crew.home.inbox.SyncStatusMessages

class SyncCompleteViewHolder(itemView: View) : MessageViewHolder(itemView) {
    private val timestampText = itemView.findViewById<TextView>(R.id.message_timestamp_text)
    private val syncCompleteText: TextView = itemView.findViewById(R.id.sync_complete_msg)
    private val context = itemView.context

    /**
     * The status text is rebuilt on every bind from the message, add-on and organization name,
     * so a reused holder never keeps an earlier item's status.
     */
    override fun bind(viewItem: MessageListViewItem, listener: MessageListItemListener) {
        bindTimestamp(timestampText, viewItem)

        val message = viewItem.message
        val addOn = viewItem.addOn
        val orgName = viewItem.orgName

        syncCompleteText.text = SyncStatusMessages.describeSyncStatus(message, addOn, orgName, context.resources)
    }
}
