/*
 * Renders a check-in entry in a message list: a line saying who says they are here. Before that,
 * the MessageViewHolder helpers bind the timestamp, the new-message banner and the readers row.
 * The bind step takes the user from the message's talvaLio and looks them up in the item's
 * userMap. It then picks a sentence for the current user, a named user or an unknown user, dims
 * the text and icon for deleted items, and sets the top margin of the icon-and-text row. Items
 * with no user are hidden entirely and logged.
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
import logging.Logger
import logging.LoggerProvider
import app.model.fullNameOrEmpty

class CheckInTalvaLioViewHolder(view: View) : MessageViewHolder(view) {
    private val timestampText = view.findViewById<View>(R.id.message_timestamp_text) as TextView
    private val newMessagesLayout: View = view.findViewById(R.id.message_new_messages_layout)
    private val readersLayout = view.findViewById<View>(R.id.message_readers_layout) as LinearLayout
    private val readersText = view.findViewById<View>(R.id.message_readers_text) as TextView
    private val checkInIconAndTextLayout: View =
        view.findViewById<View>(R.id.user_check_in_feed_story_entry_icon_and_text_layout)
    private val checkInText = view.findViewById<View>(R.id.user_check_in_feed_story_entry_text) as TextView
    private val checkInIcon: View = view.findViewById<View>(R.id.user_check_in_feed_story_entry_icon)
    /**
     * Labels are read from resources once per holder, so each bind reuses them; unknownUserName
     * fills the sentence when no usable name exists.
     */
    private val unknownUserName: String =
        itemView.context.getString(R.string.an_unknown_user_uppercase)
    private val youName: String =
        itemView.context.getString(R.string.you_uppercase)

    override fun bind(viewItem: MessageListViewItem, listener: MessageListItemListener) {
        bindTimestamp(timestampText, viewItem)
        bindNewMessageBanner(newMessagesLayout, viewItem)
        bindReaders(readersLayout, readersText, viewItem, listener)
        val message = viewItem.message
        val user = message.talvaLio?.user
        // A missing user hides the whole row with GONE, so it takes no space; a later bind with a
        // user must set VISIBLE again, which the next line does.
        if (null == user) {
            log.warning("user checkin talvalio w/o user. messageid=" + message.id)
            itemView.visibility = View.GONE
            return
        }
        itemView.visibility = View.VISIBLE
        run {
            // Deleted items draw at half opacity: isDeleted() true gives alpha 0.5 on both the
            // text and the icon, otherwise 1.
            val alpha = if (viewItem.isDeleted()) 0.5f else 1f
            checkInText.alpha = alpha
            checkInIcon.alpha = alpha
            val userId = user.id
            // TextUtils.equals treats two nulls as equal and a null against a non-null as unequal.
            val isUserCheckIn = TextUtils.equals(userId, viewItem.currentUserId)
            val checkInUser = viewItem.userMap[userId]
            val context = itemView.context
            // Order matters here: a user missing from userMap gets the unknown-user sentence even
            // when the id matches the current user, because that case is tested before
            // isUserCheckIn.
            val checkInString = when {
                null == checkInUser -> context.getString(R.string.x_says_they_are_here, unknownUserName)
                isUserCheckIn -> context.getString(R.string.you_say_that_you_are_here)
                else -> {
                    val firstName = checkInUser.fullNameOrEmpty
                    // An empty full name falls back to the unknown-user label instead of a
                    // sentence with a blank name.
                    if (TextUtils.isEmpty(firstName)) {
                        context.getString(R.string.x_says_they_are_here, unknownUserName)
                    } else {
                        context.getString(R.string.x_says_they_are_here, firstName)
                    }
                }
            }
            checkInText.text = checkInString
            val resources = context.resources
            // New layout params are built on every bind, so the margin chosen below replaces
            // whatever the recycled view carried.
            val layout = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            val topPadding = resources.getDimensionPixelSize(R.dimen.standard_margin)
            // The top margin is set only when the item shows no timestamp and asks for a
            // full-sized top margin. For example, timestamp false with fullSizedTopMargin true
            // gives standard_margin pixels above the row; any other pairing gives 0.
            if (!viewItem.timestamp && viewItem.fullSizedTopMargin) {
                layout.setMargins(0, topPadding, 0, 0)
            } else {
                layout.setMargins(0, 0, 0, 0)
            }
            checkInIconAndTextLayout.layoutParams = layout
        }
    }

    override fun toString(): String {
        return "UserCheckInTalvaLioViewHolder{<" + super.toString() + "> }"
    }

    companion object {
        /**
         * Shared by all instances of this holder; it is used only for the missing-user warning.
         */
        private val log: Logger = LoggerProvider.LOGGER.get()
    }
}
