package selsator

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CoworkerEntryBinding
import app.model.toSummary
import app.util3.PhoneNumbers
import com.garlelia.android.crew.R
import com.garlelia.android.crew.ui.selsator.SelsaTorViewItem

/**
 * One row of the coworker pickers (layout coworker_entry): avatar, name, a status line and the
 * check that shows whether the row is picked. A tap reports the row as it was bound, so the
 * listener sees the state before the tap.
 */
open class CoworkerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    protected val bindings: CoworkerEntryBinding = CoworkerEntryBinding.bind(itemView)

    val rightCheckTextView: TextView
        get() = bindings.rightCheckText

    val actionLayout: LinearLayout
        get() = bindings.actionLayout

    open fun bind(item: SelsaTorViewItem, listener: SelsaTorListener) {
        bindings.nameText.text = if (item.isEveryoneConversation) itemView.context.getString(R.string.everyone) else item.getDisplayName()
        bindAvatar(item)
        bindStatus(item)

        // Only rows that can be picked show the check; its drawable follows the added state.
        val pickable = item.hasUser || item.hasGroup || item.isNewOrExistingContact
        rightCheckTextView.visibility = if (pickable) View.VISIBLE else View.GONE
        rightCheckTextView.setBackgroundResource(
            if (item.isAdded) R.drawable.add_coworker_checkbox_selected_filled
            else R.drawable.add_coworker_checkbox_unselected_outline
        )

        itemView.setOnClickListener { listener.onCoworkerSelected(item) }
    }

    private fun bindAvatar(item: SelsaTorViewItem) {
        val avatar = bindings.avatar
        when {
            item.hasUser -> avatar.showProfileAvatar(item.user.toSummary(), R.dimen.medium_avatar_text_size)
            item.hasGroup -> avatar.showGroupIcon()
            else -> avatar.showProfileAvatar(null, R.dimen.medium_avatar_text_size)
        }
    }

    /**
     * Users show whether they are online, pending or when they were last seen; contacts show their
     * first number; groups show their member count.
     */
    private fun bindStatus(item: SelsaTorViewItem) {
        val context = itemView.context
        val status: String? = when {
            item.hasUser && item.isRecentlySeen -> context.getString(R.string.online_now)
            item.hasUser && item.isInvitationPending -> context.getString(R.string.pending)
            item.hasGroup && item.groupMemberCount > 0 -> item.groupMemberCount.toString()
            item.isNewOrExistingContact ->
                item.contactPhoneNumbers?.firstOrNull()?.let { PhoneNumbers.prettyPrintNumber(it.phoneNumber) }
            else -> null
        }
        bindings.statusText.text = status
        bindings.statusText.visibility = if (status.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
