/*
 * Draws a "thanks" feed story as one sentence, "sender thanked recipient", with a variant for
 * shared schedules. Sender and recipient ids come from different story fields depending on the
 * story type. Names come from the item's userMap, with the current user shown as "you". The
 * inherited timestamp, new-messages and readers rows are bound first. Each bind rebuilds the
 * alpha, click handling and top margin, so nothing carries over when a holder is reused.
 */
package app.talvalio

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.model.User
import app.model.fullNameOrEmpty
import com.garlelia.android.crew.R
import com.garlelia.android.crew.ui.message.MessageListItemListener
import com.garlelia.android.crew.ui.message.MessageListViewItem
import com.garlelia.android.crew.ui.message.MessageViewHolder
import io.crew.android.models.talvalio.TalvaLio

class ThanksTalvaLioViewHolder(view: View) : MessageViewHolder(view) {
    private val timestampText = view.findViewById<TextView>(R.id.message_timestamp_text)
    private val newMessagesLayout = view.findViewById<View>(R.id.message_new_messages_layout)
    private val readersLayout = view.findViewById<LinearLayout>(R.id.message_readers_layout)
    private val readersText = view.findViewById<TextView>(R.id.message_readers_text)

    private val thanksEntryLayout =
        view.findViewById<View>(R.id.thanks_feed_story_entry_icon_and_text_layout)
    private val thanksText = view.findViewById<TextView>(R.id.thanks_feed_story_entry_text)
    private val thanksIcon = view.findViewById<View>(R.id.thanks_feed_story_entry_icon)

    private val context = itemView.context
    private val unknownUser = context.getString(R.string.an_unknown_user_uppercase)
    private val unknownUserLower = context.getString(R.string.an_unknown_user)
    private val youUpper = context.getString(R.string.you_uppercase)
    private val youLower = context.getString(R.string.you_lowercase)

    override fun bind(viewItem: MessageListViewItem, listener: MessageListItemListener) {
        bindTimestamp(timestampText, viewItem)
        bindNewMessageBanner(newMessagesLayout, viewItem)
        bindReaders(readersLayout, readersText, viewItem, listener)

        val talvaLio: TalvaLio = viewItem.message.talvaLio
            ?: throw IllegalStateException("need feed story")

        // Deleted stories are drawn at half opacity, for example 0.5f instead of 1.0f.
        val alpha = if (viewItem.isDeleted()) 0.5f else 1.0f
        thanksText.alpha = alpha
        thanksIcon.alpha = alpha

        // get who did the thanking and whom it was to
        // which depends on what type of story it is
        val fromUserId: String
        val toUserId: String?
        if (talvaLio.storyType == TalvaLio.StoryType.SCHEDULE_THANKS) {
            val fromId = talvaLio.thanker ?: throw IllegalStateException("need thanker")
            fromUserId = fromId.id
            val scheduleCreatorId = talvaLio.scheduleCreatorId
            if (scheduleCreatorId == null) {
                toUserId = null
            } else {
                toUserId = scheduleCreatorId.id
            }
            bindMessageActions(itemView, viewItem, listener)
        } else {
            // Every other story type requires both from and to. It clears the row's click
            // listener, so a listener bound for an earlier schedule thanks does not survive reuse.
            if (talvaLio.from == null || talvaLio.to == null) {
                throw IllegalStateException("need to & from")
            }

            fromUserId = talvaLio.from!!.id
            toUserId = talvaLio.to!!.id
            itemView.setOnClickListener(null)
        }
        // TextUtils.equals treats two nulls as equal, so a null toUserId matches only a null
        // current user. Even then toUser stays null and the name falls back to unknown.
        val youAreFrom = TextUtils.equals(fromUserId, viewItem.currentUserId)
        val youAreTo = TextUtils.equals(toUserId, viewItem.currentUserId)

        val users: Map<String, User?> = viewItem.userMap
        val fromUser = users[fromUserId]
        val toUser = toUserId?.let { users[it] }

        // The sender defaults to the unknown-user text when missing from userMap or when the
        // resolved name is empty. The current user becomes the capitalised "you" because the
        // sender starts the sentence.
        var fromName = unknownUser
        if (fromUser != null) {
            fromName = if (youAreFrom) youUpper else fromUser.fullNameOrEmpty
            if (TextUtils.isEmpty(fromName)) {
                fromName = unknownUser
            }
        }

        // The recipient uses the lower-case forms because it sits mid-sentence, for example "You
        // thanked an unknown user" when the creator id is null.
        var toName = unknownUserLower
        if (toUser != null) {
            toName = if (youAreTo) youLower else toUser.fullNameOrEmpty
            if (TextUtils.isEmpty(toName)) {
                toName = unknownUserLower
            }
        }

        // check story type for possible schedule share message
        thanksText.text = context.getString(
            if (talvaLio.storyType == TalvaLio.StoryType.SCHEDULE_THANKS) {
                R.string.x_thanked_y_for_sharing_the_schedule
            } else {
                R.string.x_thanked_y
            },
            fromName,
            toName
        )

        val res = itemView.resources
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val standardMargin = res.getDimensionPixelSize(R.dimen.standard_margin)
        // The entry gets a top margin of standard_margin pixels only when the item has no
        // timestamp and asks for a full-sized top margin; otherwise the margin is zero. New params
        // replace any earlier ones on every bind.
        if (!viewItem.timestamp && viewItem.fullSizedTopMargin) {
            params.setMargins(0, standardMargin, 0, 0)
        } else {
            params.setMargins(0, 0, 0, 0)
        }
        thanksEntryLayout.layoutParams = params
    }

    override fun toString(): String {
        return "ThanksTalvaLioViewHolder{" +
            "<" + super.toString() + "> }"
    }
}
