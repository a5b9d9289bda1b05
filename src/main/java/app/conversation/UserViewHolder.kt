/*
 * Fills one user row with the avatar, the full name as subtitle, and a title shown only when the
 * item is selected. A click on the row forwards the item to the click listener.
 */
package app.conversation

import android.view.View
import app.databinding.AvatarRowBinding
import app.model.fullNameOrEmpty
import app.model.toSummary
import com.garlelia.android.crew.R

class UserViewHolder(private val bindings: AvatarRowBinding) : ItemViewHolder(bindings.root) {

    override fun bind(item: UserItem, listener: UserAdapter.ClickListener) {
        val user = item.value ?: return
        bindings.avatar.setProfile(user.toSummary(), R.dimen.large_avatar_text_size, R.dimen.large_avatar_text_size)
        bindings.title.visibility = if (item.isSelected) View.VISIBLE else View.GONE
        bindings.subtitle.setText(user.fullNameOrEmpty)
        // Set again on every bind because holders are reused, so a click always carries the item
        // bound last.
        itemView.setOnClickListener { view -> onUserClick(listener, item, view) }
    }

    private fun onUserClick(listener: UserAdapter.ClickListener, item: UserItem, view: View) {
        listener.onUserClicked(item)
    }
}
