/*
 * RecyclerView adapter for the group list, where each row is either a group or an "add new group"
 * entry. Rows are held in a SortedList. getItemViewType returns the GroupViewItemType ordinal,
 * onCreateViewHolder turns it back into the matching holder, and onBindViewHolder binds the row
 * and sends its clicks to the GroupListActions listener.
 */
package io.crew.android.groups.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import io.crew.android.groups.list.GroupViewHolder.GroupItemViewHolder
import io.crew.android.groups.list.GroupViewHolder.NewGroupViewHolder
import app.addons.SortedItemCallback

internal class GroupListAdapter(
        val listener: GroupListActions
) : RecyclerView.Adapter<GroupViewHolder<*>>() {

    /**
     * Read and written directly by callers; SortedItemCallback receives this adapter.
     */
    val items = SortedList(GroupViewItem::class.java, SortedItemCallback(this))

    override fun onBindViewHolder(holder: GroupViewHolder<*>, position: Int) {
        val item = items[position]
        // The casts depend on getItemViewType having chosen the holder for this same item, so a
        // group row always gets a GroupItemViewHolder; a mismatch would throw ClassCastException.
        // Row clicks go to onGroupRemoved and options clicks go to onGroupEdited.
        when (holder) {
            is GroupItemViewHolder -> holder.bindGroup(
                    item as GroupViewItem.Group,
                    { listener.onGroupRemoved(it) },
                    { listener.onGroupEdited(it) }
            )
            is NewGroupViewHolder -> holder.bindAddNewGroup(
                    item as GroupViewItem.AddNewGroup,
                    { listener.onGroupOpened(it) }
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder<*> {

        val inflater = LayoutInflater.from(parent.context)
        // This reverses getItemViewType, so enum ordinal 0 becomes NEW_GROUP only if that constant
        // is declared first. The when has no else, so these two constants are the only values.
        return when(GroupViewItemType.values()[viewType]) {
            GroupViewItemType.NEW_GROUP -> NewGroupViewHolder(inflater, parent)
            GroupViewItemType.GROUP -> GroupItemViewHolder(inflater, parent)
        }
    }

    override fun getItemCount(): Int = items.size()

    override fun getItemViewType(position: Int): Int =
            items[position].itemType.ordinal
}
