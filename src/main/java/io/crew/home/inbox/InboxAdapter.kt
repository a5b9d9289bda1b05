/*
 * Shows inbox rows from a SortedList, so the list's own order decides each row's position, and
 * setItems swaps the whole content at once. getItemViewType returns each item's layoutRes,
 * onCreateViewHolder maps that layout id to one of three holders, and onBindViewHolder casts the
 * item to the subtype matching that holder. Row callbacks are forwarded to the listener.
 */
package io.crew.home.inbox

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import app.resources4.inflateBinding
import com.garlelia.android.crew.R
import app.addons.SortedItemCallback

internal class InboxAdapter(
    val listener: InboxViewActions,
) : RecyclerView.Adapter<InboxItemViewHolder>() {

    /**
     * SortedList reports inserts, removals, moves and changes through its callback, which is built
     * on this adapter, so changes to sortedItems reach the RecyclerView without manual notify
     * calls.
     */
    val sortedItems = SortedList(InboxItem::class.java, SortedItemCallback(this))

    override fun onBindViewHolder(holder: InboxItemViewHolder, position: Int) {
        val itemObj = sortedItems[position]
        // The casts below hold only while each InboxItem subtype's layoutRes names the layout its
        // holder was created from; a mismatch fails here with a ClassCastException.
        when (holder) {
            is InboxItemViewHolder.UnreadMessagesViewHolder -> holder.bind(
                itemObj as InboxItem.UnreadMessages
            ) {
                listener.onRefreshComplete()
            }

            is InboxItemViewHolder.ArchivedHeaderViewHolder -> holder.bind(
                itemObj as InboxItem.ArchivedHeader
            ) { isExpanded -> listener.setRefreshing(isExpanded) }

            is InboxItemViewHolder.InboxEntryViewHolder -> holder.bind(
                itemObj as InboxItem.InboxEntry
            )
        }
    }

    /**
     * viewType is a layout resource id from getItemViewType, so it is compared directly with
     * R.layout values; any other layout throws IllegalArgumentException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InboxItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            R.layout.view_item_inbox_entry -> InboxItemViewHolder.InboxEntryViewHolder(
                R.layout.view_item_inbox_entry.inflateBinding(inflater, parent)
            ) { itemId -> listener.showError(itemId) }

            R.layout.view_item_inbox_unread_messages -> InboxItemViewHolder.UnreadMessagesViewHolder(
                R.layout.view_item_inbox_unread_messages.inflateBinding(inflater, parent)
            )

            R.layout.view_item_inbox_archived -> InboxItemViewHolder.ArchivedHeaderViewHolder(
                R.layout.view_item_inbox_archived.inflateBinding(inflater, parent)
            )

            else -> throw IllegalArgumentException("Unsupported item type: $viewType")
        }
    }

    fun setItems(viewItems: List<InboxItem>) {
        // replaceAll sorts the new items, matches them against the current ones through the
        // callback and sends one update per detected change, so an empty list clears every row.
        sortedItems.replaceAll(viewItems)
    }

    override fun getItemCount(): Int = sortedItems.size()

    override fun getItemViewType(position: Int): Int = sortedItems[position].layoutRes
}
