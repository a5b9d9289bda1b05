/*
 * Binds a row that stands in for a hidden message: the whole row gets message actions, the avatar
 * shows the sender, and the text is the hidden notice followed by a tap prompt, with only the
 * prompt colored in the primary tint.
 */
package app.message.viewholder

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.garlelia.android.crew.R
import com.garlelia.android.crew.ui.message.MessageListItemListener
import com.garlelia.android.crew.ui.message.MessageListViewItem
import com.garlelia.android.crew.ui.message.MessageViewHolder
import io.crew.extendedui.avatar.AvatarImageView

class HiddenMessageViewHolder(itemView: View) : MessageViewHolder(itemView) {

    private val avatar: AvatarImageView = itemView.findViewById(R.id.sender_avatar)
    private val hiddenText: TextView = itemView.findViewById(R.id.message_hidden)

    override fun bind(viewItem: MessageListViewItem, listener: MessageListItemListener) {
        bindMessageActions(itemView, viewItem, listener)

        // The !! makes a sender id a precondition; without one this line throws before any text is
        // set.
        val senderId = viewItem.message.fromId?.id!!
        bindSenderAvatar(senderId, avatar, viewItem)

        val context = itemView.context ?: return
        val displayOtcText = context.getString(R.string.message_hidden_otc)
        val displayOtcTapText = context.getString(R.string.tap_to_read)
        val textBuilder = SpannableStringBuilder()
        textBuilder.append(displayOtcText)
        // Start of the tap prompt in the combined text; with a 20-character notice and an
        // 11-character prompt, the span covers indices 20 to 31.
        val boundaryIndexHackForDeletedText = displayOtcText.length

        textBuilder.append(displayOtcTapText)
        // INCLUSIVE_INCLUSIVE would also color any text later inserted at either end of the
        // prompt.
        textBuilder.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    context, R.color.crew_primary_80
                )
            ),
            boundaryIndexHackForDeletedText, textBuilder.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        hiddenText.text = textBuilder
    }
}
