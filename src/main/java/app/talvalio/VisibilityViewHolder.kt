/*
 * Shows whether visibility was turned on or off, as a lock glyph string plus a message, chosen
 * from the talvaLio story type. Unlike the other holders here, it binds no timestamp, banner or
 * readers row.
 */
package app.talvalio

import android.view.View
import android.widget.TextView
import com.garlelia.android.crew.R
import com.garlelia.android.crew.ui.message.MessageListItemListener
import com.garlelia.android.crew.ui.message.MessageListViewItem
import com.garlelia.android.crew.ui.message.MessageViewHolder
import io.crew.android.models.talvalio.TalvaLio

class VisibilityViewHolder(itemView: View) : MessageViewHolder(itemView) {
    private val visibilityIcon: TextView = itemView.findViewById<TextView>(R.id.visibility_icon)
    private val visibilityMessage: TextView = itemView.findViewById<TextView>(R.id.visibility_message)

    override fun bind(viewItem: MessageListViewItem, listener: MessageListItemListener) {
        val context = itemView.context

        // A missing talvaLio or story type returns before either view is set.
        val storyType = viewItem.message.talvaLio?.storyType ?: return
        when (storyType) {
            TalvaLio.StoryType.VISIBILITY_DISABLED -> {
                visibilityIcon.text = context.getString(R.string.crew_lock_locked)
                visibilityMessage.text = context.getString(R.string.visibility_disabled)
            }
            TalvaLio.StoryType.VISIBILITY_ENABLED -> {
                visibilityIcon.text = context.getString(R.string.crew_lock_unlocked)
                visibilityMessage.text = context.getString(R.string.visibility_enabled)
            }
            else -> {
                return
            }
        }
    }
}
