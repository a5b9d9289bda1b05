package app.talvalio

import android.view.View
import android.widget.TextView
import com.garlelia.android.crew.R
import com.garlelia.android.crew.ui.message.MessageListViewItem
import com.garlelia.android.crew.ui.message.MessageListItemListener
import com.garlelia.android.crew.ui.message.MessageViewHolder

/**
 * This holder reflects the case where we've hit an acceptance required state in the chat and need
 * a space to accept.
 *
 */
class AcceptanceRequiredTalvaLioViewHolder(view: View) :
    MessageViewHolder(view) {
    private val timestampText: TextView = view.findViewById(R.id.message_timestamp_text)
    private val acceptanceText: TextView =
        view.findViewById(R.id.acceptance_required_feed_story_entry_text)
    /**
     * Read once when the holder is created and reused on every bind.
     */
    private val context = itemView.context
    override fun bind(viewItem: MessageListViewItem, messageListener: MessageListItemListener) {
        bindTimestamp(timestampText, viewItem)
        // The entry text is fixed and never depends on the view item. Only the timestamp changes
        // between bindings.
        acceptanceText.text = context.getString(R.string.continue_the_conversation)
    }

    override fun toString(): String {
        return "acceptanceReqdTalvaLioViewHolder{<" + super.toString() + "> }"
    }

}
