/*
 * Renders a missed VoIP call entry after binding the timestamp, the new-message banner and the
 * readers row. It reads the story type, caller, callee and call time from the talvaLio, and hides
 * the text unless all four are present and the type is a missed call. It then formats the time
 * with Joda-Time and picks one of three sentences by whether the current user received the call,
 * placed it, or neither.
 */
package app.talvalio

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.garlelia.android.crew.R
import com.garlelia.android.crew.ui.message.MessageListItemListener
import com.garlelia.android.crew.ui.message.MessageListViewItem
import com.garlelia.android.crew.ui.message.MessageViewHolder
import app.model.fullNameOrEmpty
import io.crew.android.models.talvalio.TalvaLio
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

class VoipCallHistoryViewHolder(itemView: View) : MessageViewHolder(itemView) {
    private val voipText: TextView = itemView.findViewById(R.id.voip_call_history_feed_story_entry_text)
    private val timestampText: TextView = itemView.findViewById(R.id.message_timestamp_text)
    private val newMessagesLayout: View = itemView.findViewById(R.id.message_new_messages_layout)
    private val readersLayout: LinearLayout = itemView.findViewById(R.id.message_readers_layout)
    private val readersText: TextView = itemView.findViewById(R.id.message_readers_text)
    private val unknownUserName: String = itemView.context.getString(R.string.an_unknown_user_uppercase)
    /**
     * unknownUser fills the callee's name, and also the caller's name when the current user was
     * called; unknownUserName fills the caller's name only in the other two sentences.
     */
    private val unknownUser: String = itemView.context.getString(R.string.an_unknown_user)

    override fun bind(viewItem: MessageListViewItem, listener: MessageListItemListener) {
        bindTimestamp(timestampText, viewItem)
        bindNewMessageBanner(newMessagesLayout, viewItem)
        bindReaders(readersLayout, readersText, viewItem, listener)

        val talvaLio = viewItem.message.talvaLio
        val storyType = talvaLio?.storyType
        val from = talvaLio?.from
        val to = talvaLio?.to
        val whenTs = talvaLio?.`when`

        // Only missed calls with both parties and a time are shown
        if (storyType != TalvaLio.StoryType.VOIP_MISSED_CALL || from == null || to == null || whenTs == null) {
            voipText.visibility = View.GONE
            return
        }

        voipText.visibility = View.VISIBLE

        // When both flags are true, toSelf is tested first, so a call where the current user is
        // both parties uses the received sentence.
        val fromSelf = viewItem.currentUserId == from.id
        val toSelf = viewItem.currentUserId == to.id
        // The pattern h:mma gives a 12-hour time with no leading zero followed by the AM/PM
        // marker, for example 14:05 prints as 2:05PM, using the default time zone of
        // DateTime(whenTs).
        val formatter = DateTimeFormat.forPattern("h:mma")
        val dateTime = DateTime(whenTs)
        val time = formatter.print(dateTime)

        // In each branch, the ?: fallback applies only when userMap has no entry for that id.
        val text = if (toSelf) {
            val fromName = viewItem.userMap[from.id]?.fullNameOrEmpty ?: unknownUser
            itemView.context.getString(
                R.string.label_voip_you_received_call_time,
                fromName,
                time
            )
        } else {
            val fromName = viewItem.userMap[from.id]?.fullNameOrEmpty ?: unknownUserName
            val toName = viewItem.userMap[to.id]?.fullNameOrEmpty ?: unknownUser

            if (fromSelf) {
                itemView.context.getString(
                    R.string.label_voip_you_sent_call_time,
                    toName,
                    time
                )
            } else {
                // Neither party is the current user, so the caller's name, the callee's name and
                // the time all fill label_voip_call_happened_time.
                itemView.context.getString(
                    R.string.label_voip_call_happened_time,
                    fromName,
                    toName,
                    time
                )
            }
        }
        voipText.text = text
    }
}
