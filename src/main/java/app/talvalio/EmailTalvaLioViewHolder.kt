/*
 * Base for chat rows that show a timestamp and an email-related sentence, with each subclass
 * passing its own pair of string resources. bind sets the timestamp, then bindEmailText formats
 * the message with the story's email address, or uses the fallback text when no address is
 * present.
 */
package app.talvalio

import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import com.garlelia.android.crew.R
import com.garlelia.android.crew.ui.message.MessageListViewItem
import com.garlelia.android.crew.ui.message.MessageListItemListener
import com.garlelia.android.crew.ui.message.MessageViewHolder

/**
 * This holder, and its subclasses handles some feed story messages.  It is based on the email
 * address in the [io.crew.android.models.talvalio.TalvaLio].
 *
 */
abstract class EmailTalvaLioViewHolder(
    view: View,
    @StringRes private val formatResId: Int,
    @StringRes private val fallbackResId: Int
) : MessageViewHolder(view) {
    private val timestampText: TextView = view.findViewById(R.id.message_timestamp_text)
    private val emailText: TextView = view.findViewById(R.id.email_talvalio_with_address_text)

    private fun bindEmailText(view: TextView, item: MessageListViewItem) {
        val address = item.message.talvaLio?.emailAddress
        val context = view.context
        // formatResId receives the address as its single format argument, while fallbackResId is
        // read with no arguments.
        val emailMessage = if (address != null) {
            context.getString(formatResId, address)
        } else {
            context.getString(fallbackResId)
        }
        view.text = emailMessage
    }

    override fun bind(viewItem: MessageListViewItem, messageListener: MessageListItemListener) {
        bindTimestamp(timestampText, viewItem)
        bindEmailText(emailText, viewItem)
    }
}
