/*
 * Binds a row that shows only the sender's avatar, set through bindUserAvatar with the medium icon
 * and large avatar text sizes.
 */
package app.message.viewholder

import android.view.View
import com.garlelia.android.crew.R
import com.garlelia.android.crew.ui.message.MessageListItemListener
import com.garlelia.android.crew.ui.message.MessageListViewItem
import com.garlelia.android.crew.ui.message.MessageViewHolder
import io.crew.extendedui.avatar.AvatarImageView

class TypingMessageViewHolder(view: View) : MessageViewHolder(view) {
    private val avatar: AvatarImageView = view.findViewById(R.id.typing_message_entry_avatar)

    override fun bind(
        viewItem: MessageListViewItem,
        listener: MessageListItemListener
    ) {
        val from = viewItem.message.fromId
        val fromId = from?.id

        // The !! throws a NullPointerException when the message has no fromId or its id is null,
        // so these rows require a sender.
        bindUserAvatar(
            userId = fromId!!,
            avatarImageView = avatar,
            viewItem = viewItem,
            textSizeRes = R.dimen.medium_icon_font_size,
            avatarTextSizeRes = R.dimen.large_avatar_text_size
        )
    }

    override fun toString() = "TypingMessageViewHolder{<" + super.toString() + "> }"
}
