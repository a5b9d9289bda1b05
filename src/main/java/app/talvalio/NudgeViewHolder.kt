/*
 * Draws a nudge row from the nudger and target ids read by the nudge helpers. The layout strings
 * are resolved once, at construction. When the current user is the nudger, the title names the
 * target and the nudge-back button is hidden. Otherwise the title names the nudger, and the button
 * reports the nudger id to the listener.
 */
package app.talvalio

import android.view.View
import android.widget.TextView
import app.model.fullNameOrEmpty
import com.garlelia.android.crew.R
import com.garlelia.android.crew.ui.message.MessageListItemListener
import com.garlelia.android.crew.ui.message.MessageListViewItem
import com.garlelia.android.crew.ui.message.MessageViewHolder

class NudgeViewHolder(view: View) : MessageViewHolder(view) {

    private val rootView = view
    private val timestampText = view.findViewById<TextView>(R.id.message_timestamp_text)
    private val nudgeTitle = view.findViewById<TextView>(R.id.nudge_title)
    private val nudgeBackButton = view.findViewById<TextView>(R.id.nudge_back_button)

    private val context = itemView.context
    private val nudgedYouText = context.resources.getString(R.string.nudged_you)
    private val youNudgedFormat = context.resources.getString(R.string.you_nudged_format)
    private val unknownUserName = context.resources.getString(R.string.an_unknown_user_uppercase)

    override fun bind(viewItem: MessageListViewItem, listener: MessageListItemListener) {
        bindTimestamp(timestampText, viewItem)

        val nudgerId = viewItem.getNudgerId()
        val nudgeTargetId = viewItem.getNudgeTargetId()

        // Without both ids there is nothing to show
        if (nudgerId == null || nudgeTargetId == null) {
            // The whole row is hidden; the next line makes it visible again, so a reused holder
            // recovers for an item with both ids.
            rootView.visibility = View.GONE
            return
        }

        rootView.visibility = View.VISIBLE

        if (viewItem.isSelfNudge()) {
            // A target missing from userIds falls back to the unknown-user text, but a found user
            // with an empty full name is shown as empty.
            val nudgeTarget = viewItem.userIds[nudgeTargetId]
            val formattedName = String.format(
                youNudgedFormat,
                nudgeTarget?.fullNameOrEmpty ?: unknownUserName
            )
            nudgeTitle.text = formattedName
            nudgeBackButton.visibility = View.GONE
        } else {
            val nudger = viewItem.userIds[nudgerId]
            val formattedName =
                String.format(nudgedYouText, nudger?.fullNameOrEmpty ?: unknownUserName)

            nudgeTitle.text = formattedName
            nudgeBackButton.visibility = View.VISIBLE
            // The click listener is replaced on each bind and captures this bind's nudgerId, so a
            // recycled holder reports the current nudger.
            nudgeBackButton.setOnClickListener { onBackClicked(listener, nudgerId, it) }
        }
    }

    private fun onBackClicked(listener: MessageListItemListener, nudgerId: String, view: View) {
        listener.onNudgeBackClicked(nudgerId)
    }

    override fun toString(): String {
        return "NudgeTalvaLioViewHolder{" +
            "<" + super.toString() + "> }"
    }
}
