/*
 * Renders the entry announcing that a user was added, optionally to a named organization. It first
 * binds the new-message banner, the readers row and the timestamp. The user comes from the
 * message's talvaLio, is drawn as an avatar through bindUserAvatar, and is named from the item's
 * userMap, falling back to an unknown-user label. One of four sentences is chosen by whether the
 * user is the current user and whether the item carries an organization name. The icon-and-text
 * row gets a top margin chosen from the timestamp and fullSizedTopMargin flags.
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
import io.crew.extendedui.avatar.AvatarImageView
import app.model.fullNameOrEmpty

class UserJoinTalvaLioViewHolder(view: View) : MessageViewHolder(view) {
    private val timestampText = view.findViewById<View>(R.id.message_timestamp_text) as TextView
    private val newMessagesLayout: View = view.findViewById(R.id.message_new_messages_layout)
    private val readersLayout = view.findViewById<View>(R.id.message_readers_layout) as LinearLayout
    private val readersText = view.findViewById<View>(R.id.message_readers_text) as TextView
    private val joinAvatarIcon = view.findViewById<View>(R.id.user_join_feed_story_entry_icon) as AvatarImageView
    private val joinText = view.findViewById<View>(R.id.user_join_feed_story_entry_text) as TextView
    private val joinIconAndTextLayout: View =
        view.findViewById<View>(R.id.user_join_feed_story_entry_icon_and_text_layout)
    private val unknownUserName: String = itemView.context.getString(R.string.an_unknown_user_uppercase)
    /**
     * Read once, because the case of the current user with no organization name needs no
     * formatting.
     */
    private val youWereAddedText: String = itemView.context.getString(R.string.you_were_added)

    override fun bind(viewItem: MessageListViewItem, listener: MessageListItemListener) {
        bindNewMessageBanner(newMessagesLayout, viewItem)
        bindReaders(readersLayout, readersText, viewItem, listener)
        bindTimestamp(timestampText, viewItem)

        val talvaLio = viewItem.message.talvaLio
        val user = talvaLio?.user

        // With no user, only the text is made INVISIBLE, so it keeps its space; the avatar and the
        // row margin are not touched on this path.
        if (null == user) {
            joinText.visibility = View.INVISIBLE
            return
        }
        joinText.visibility = View.VISIBLE
        val userId = user.id
        val entryUser = viewItem.userMap[userId]
        // Receives the user id and the whole item, not the entry looked up from userMap.
        bindUserAvatar(userId, joinAvatarIcon, viewItem, R.dimen.small_icon_font_size, R.dimen.small_avatar_text_size)
        val context = joinText.context
        // A null entry and an empty full name both give unknownUserName.
        val joinedUsername = when (entryUser) {
            null -> unknownUserName
            else -> {
                val fullName = entryUser.fullNameOrEmpty
                if (TextUtils.isEmpty(fullName)) unknownUserName else fullName
            }
        }
        // orgName comes from the list item, not from the talvaLio; TextUtils.isEmpty treats null
        // and empty alike.
        val orgName = viewItem.orgName
        val isOrgNameEmpty = TextUtils.isEmpty(orgName)
        val isYou = TextUtils.equals(viewItem.currentUserId, userId)
        val resources = context.resources
        val layout = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // This local shadows the joinText field, which is why the field is reached through
        // this.joinText below. For example, the current user with orgName set gives
        // you_were_added_to_x filled with orgName; another user with no orgName gives x_was_added
        // filled with joinedUsername.
        val joinText = if (isOrgNameEmpty) {
            if (isYou) {
                youWereAddedText
            } else {
                context.getString(R.string.x_was_added, joinedUsername)
            }
        } else {
            if (isYou) {
                context.getString(R.string.you_were_added_to_x, orgName)
            } else {
                context.getString(R.string.x_was_added_to_y, joinedUsername, orgName)
            }
        }
        val joinTextView = this.joinText
        joinTextView.text = joinText
        val topMarginPx = resources.getDimensionPixelSize(R.dimen.standard_margin)
        // Same rule as the check-in row: standard_margin on top only when the timestamp flag is
        // false and fullSizedTopMargin is true, otherwise 0.
        if (!viewItem.timestamp && viewItem.fullSizedTopMargin) {
            layout.setMargins(0, topMarginPx, 0, 0)
        } else {
            layout.setMargins(0, 0, 0, 0)
        }
        joinIconAndTextLayout.layoutParams = layout
    }

    override fun toString(): String {
        return "UserJoinTalvaLioViewHolder{<" + super.toString() + "> }"
    }
}
