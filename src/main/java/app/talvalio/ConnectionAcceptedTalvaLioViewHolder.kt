/*
 * Renders a chat row saying a connection was accepted, choosing between a first-person sentence
 * and one that names the accepter. bind first sets the timestamp and hides the text when the story
 * carries no user id. Otherwise it looks up the accepter's display name in the item's user map and
 * formats the message.
 */
package app.talvalio

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.garlelia.android.crew.R
import com.garlelia.android.crew.ui.message.MessageListViewItem
import com.garlelia.android.crew.ui.message.MessageListItemListener
import com.garlelia.android.crew.ui.message.MessageViewHolder
import app.model.User
import app.model.fullNameOrEmpty

/**
 *  This holder reflects the case when a user requested a connection to this user and this user accepted it
 */
class ConnectionAcceptedTalvaLioViewHolder(view: View) :
    MessageViewHolder(view) {
    private val timestampText: TextView = view.findViewById(R.id.message_timestamp_text)
    private val connectionText: TextView =
        view.findViewById(R.id.connection_accepted_feed_story_entry_text)
    /**
     * Loaded once per holder from the item view's context and reused as the fallback name on every
     * bind.
     */
    private val unknownUserName = itemView.context.getString(R.string.an_unknown_user_uppercase)
    override fun bind(viewItem: MessageListViewItem, messageListener: MessageListItemListener) {
        bindTimestamp(timestampText, viewItem)
        val talvaLio = viewItem.message.talvaLio
        if (talvaLio?.userId == null) {
            // INVISIBLE rather than GONE keeps the text's space in the row.
            connectionText.visibility = View.INVISIBLE;
            return
        }
        connectionText.visibility = View.VISIBLE;

        val userId: String = talvaLio.userId!!.id
        val isSelf: Boolean = TextUtils.equals(userId, viewItem.currentUserId)

        val user: User? = viewItem.userMap[userId]
        // A user missing from the map and a user whose full name is empty both fall back to the
        // unknown-user string.
        val name = if (user == null) {
            unknownUserName
        } else {
            val userName = user.fullNameOrEmpty
            if (TextUtils.isEmpty(userName)) {
                unknownUserName
            } else {
                userName
            }

        }

        val context = connectionText.context
        // When the accepter's id equals currentUserId, the self string is used and the resolved
        // name is ignored; any other id gives the formatted string filled with that name.
        val string = if (isSelf) context.getString(R.string.you_accepted_the_connection)
        else context.getString(R.string.x_accepted_the_connection, name)
        connectionText.text = string
    }

    override fun toString(): String {
        return "ConnectionAcceptedTalvaLioViewHolder{<" + super.toString() + "> }"
    }

}
