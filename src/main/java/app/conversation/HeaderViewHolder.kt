/*
 * Holds the list's header row. A click on its action icon goes to the adapter's click listener as
 * onHeaderClicked, and bind is empty because the header shows no user data.
 */
package app.conversation

import android.view.View
import com.garlelia.android.crew.R

class HeaderViewHolder(itemView: View, listener: UserAdapter.ClickListener) : ItemViewHolder(itemView) {

    init {
        itemView.findViewById<View>(R.id.delivery_exception_header_entry_action_icon_text)
                .setOnClickListener { view -> onHeaderClick(listener, view) }
    }

    override fun bind(item: UserItem, listener: UserAdapter.ClickListener) {
        // nothing
    }

    private fun onHeaderClick(listener: UserAdapter.ClickListener, view: View) {
        listener.onHeaderClicked()
    }
}
