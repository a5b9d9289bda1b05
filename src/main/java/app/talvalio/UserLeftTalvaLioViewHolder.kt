/*
 * Renders the entry announcing that a user left, optionally naming the organization they left. It
 * first binds the new-message banner, the readers row and the timestamp. The leaving user's id
 * comes from talvaLio.userId, and the display name comes from the item's userMap with an
 * unknown-user fallback. The organization name is read from the talvaLio itself. Whether the user
 * is the current user and whether an organization name exists select one of four sentences.
 */
package app.talvalio

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.garlelia.android.crew.R
import com.garlelia.android.crew.ui.message.MessageListItemListener
import com.garlelia.android.crew.ui.message.MessageListViewItem
import com.garlelia.android.crew.ui.message.MessageViewHolder
import app.model.fullNameOrEmpty

class UserLeftTalvaLioViewHolder(view: View) : MessageViewHolder(view) {
    private val timestampText = view.findViewById<View>(R.id.message_timestamp_text) as TextView
    private val newMessagesLayout: View = view.findViewById(R.id.message_new_messages_layout)
    private val readersLayout = view.findViewById<View>(R.id.message_readers_layout) as LinearLayout
    private val readersText = view.findViewById<View>(R.id.message_readers_text) as TextView
    private val leftText = view.findViewById<View>(R.id.user_left_feed_story_entry_text) as TextView
    private val unknownUserName: String = itemView.context.getString(R.string.an_unknown_user_uppercase)

    override fun bind(viewItem: MessageListViewItem, listener: MessageListItemListener) {
        bindNewMessageBanner(newMessagesLayout, viewItem)
        bindReaders(readersLayout, readersText, viewItem, listener)
        bindTimestamp(timestampText, viewItem)

        val talvaLio = viewItem.message.talvaLio
        // This keys on talvaLio.userId, not talvaLio.user. Without it the text is hidden but
        // keeps its space.
        if (talvaLio?.userId == null) {
            leftText.visibility = View.INVISIBLE
            return
        }
        leftText.visibility = View.VISIBLE
        // The !! holds because the check above returned whenever talvaLio or its userId was null.
        val userId = talvaLio.userId!!.id
        val isYou = TextUtils.equals(userId, viewItem.currentUserId)
        val leavingUser = viewItem.userMap[userId]
        val context = leftText.context
        val leavingUsername = when (leavingUser) {
            null -> unknownUserName
            else -> {
                val fullName = leavingUser.fullNameOrEmpty
                if (TextUtils.isEmpty(fullName)) unknownUserName else fullName
            }
        }
        // Unlike the join row, the organization name is read from talvaLio.organization, not from
        // the list item.
        val orgName = talvaLio.organization?.name
        // This shadows the leftText field. A null or empty orgName is tested first, so there isYou
        // only chooses between the two no-organization sentences; for example, orgName null with
        // isYou true gives you_left_the_organization.
        val leftText = when {
            orgName.isNullOrEmpty() -> if (isYou) {
                context.getString(R.string.you_left_the_organization)
            } else {
                context.getString(R.string.x_has_left_the_organization, leavingUsername)
            }
            isYou -> context.getString(R.string.you_left_x, orgName)
            else -> context.getString(R.string.x_left_y, leavingUsername, orgName)
        }
        val leftTextView = this.leftText
        leftTextView.text = leftText
    }

    override fun toString(): String {
        return "UserLeftTalvaLioViewHolder{<" + super.toString() + "> }"
    }
}
