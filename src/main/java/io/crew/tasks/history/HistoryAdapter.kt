/*
 * Shows history entries in a RecyclerView and keeps them in a SortedList whose callback reports
 * changes to this adapter. Each item's type ordinal becomes its view type, which
 * onCreateViewHolder maps back to the enum to choose a layout and holder, and onBindViewHolder
 * then casts the item to match the holder.
 */
package io.crew.tasks.history

import app.addons.SortedItemCallback
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import app.databinding3.AvatarBaseBinding
import app.resources4.inflateBinding

class HistoryAdapter(
    private val listener: HistoryActions
) : RecyclerView.Adapter<HistoryViewHolder>() {

    private val items = SortedList(HistoryViewItem::class.java, SortedItemCallback(this))

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // This lookup works only because getItemViewType returns the ordinal; a number outside the
        // enum's range would throw.
        val type = HistoryViewItemType.values()[viewType]
        return when (type) {

            HistoryViewItemType.STANDARD -> {
                val bindings: AvatarBaseBinding = type.layoutId.inflateBinding(inflater, parent)
                HistoryViewHolder.StandardViewHolder(bindings)
            }
        }
    }

    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
        val item = items[position]
        when (holder) {
            is HistoryViewHolder.StandardViewHolder -> {
                holder.bind(item as HistoryViewItem.StandardItem)
            }
        }
    }

    fun submitItems(items: List<HistoryViewItem>) {
        // SortedList compares the new list with the old one and reports only the resulting changes
        // through its callback.
        this.items.replaceAll(items)
    }

    override fun getItemCount(): Int = items.size()

    override fun getItemViewType(position: Int): Int = items[position].type.ordinal
}
