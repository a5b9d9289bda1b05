/*
 * Shows a task's assignees in a RecyclerView backed by a SortedList, whose callback reports row
 * changes to this adapter. setItems swaps in the whole list, and every row tap goes to the
 * listener with the row's reference and name.
 */
package io.crew.tasks.assignedto

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import app.databinding3.AvatarDetailBinding
import app.resources4.inflateBinding
import app.addons.SortedItemCallback

internal class AssignedToAdapter(val listener: AssignedToCallback)
    : RecyclerView.Adapter<AssignedToViewHolder>() {
    /**
     * replaceAll dispatches row inserts, removes and moves to this adapter through
     * SortedItemCallback, which also sets the sort order.
     */
    private val items = SortedList(AssignedToViewItem::class.java, SortedItemCallback(this))

    override fun onBindViewHolder(holder: AssignedToViewHolder, position: Int) {
        val item = items[position]
        // Both click lambdas passed to bind forward to onAssigneeSelected, so either tap target in
        // a row reaches the same callback.
        when(holder) {
            is AssignedToViewHolder.AssignedToItemViewHolder ->
                holder.bind(item as AssignedToViewItem.StandardItem,
                    { entityReference, name -> listener.onAssigneeSelected(entityReference, name) },
                    { entityReference, name -> listener.onAssigneeSelected(entityReference, name) })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AssignedToViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType is the ordinal returned by getItemViewType, so indexing values() maps it back
        // to its type; STANDARD is the only type handled.
        return when(val type = AssignedToViewItemType.values()[viewType]) {
            AssignedToViewItemType.STANDARD -> {
                val bindings: AvatarDetailBinding = type.layoutId.inflateBinding(inflater, parent)
                AssignedToViewHolder.AssignedToItemViewHolder(bindings)
            }
        }
    }

    fun setItems(viewItems: List<AssignedToViewItem>) {
        items.replaceAll(viewItems)
    }

    override fun getItemCount(): Int = items.size()
    override fun getItemViewType(position: Int): Int = items[position].itemType.ordinal
}
