/*
 * Shows assign-select rows in a RecyclerView and keeps them in a SortedList whose callback is
 * built with this adapter. setItems hands a whole new list to that SortedList. Each item's
 * viewType ordinal serves as the RecyclerView view type, and onCreateViewHolder turns it back into
 * an enum value to choose the layout and holder. Bound holders pass row taps straight to
 * listener.onSelectionToggled.
 */
package io.crew.tasks.assignselect

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import app.databinding3.AvatarItemBinding
import app.resources4.inflateBinding
import io.crew.tasks.assignselect.AssignSelectViewHolder.StandardViewHolder
import io.crew.tasks.assignselect.AssignSelectViewItem.StandardItem
import io.crew.tasks.assignselect.AssignSelectViewItemType.STANDARD
import app.addons.SortedItemCallback

internal class AssignSelectAdapter(
    val listener: AssignSelectCallback
) : RecyclerView.Adapter<AssignSelectViewHolder>() {

    /**
     * Positions refer to the SortedList's sorted order, not to the order of the list given to
     * setItems.
     */
    private val items = SortedList(
        AssignSelectViewItem::class.java,
        SortedItemCallback(this)
    )

    override fun onBindViewHolder(holder: AssignSelectViewHolder, position: Int) {
        val item = items[position]
        when (holder) {
            is StandardViewHolder -> {
                // The cast holds because a StandardViewHolder is created only for the STANDARD
                // type, and StandardItem is the only subclass that reports STANDARD.
                holder.bind(item as StandardItem) { entityReference, exclusive ->
                    listener.onSelectionToggled(entityReference, exclusive)
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AssignSelectViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType is the ordinal returned by getItemViewType, so indexing values() recovers the
        // enum value.
        val type = AssignSelectViewItemType.values()[viewType]

        return when (type) {
            STANDARD -> StandardViewHolder(
                type.layoutId.inflateBinding<AvatarItemBinding>(
                    inflater,
                    parent
                )
            )
        }
    }

    /**
     * Sets this adapter's items to [viewItems].
     */
    fun setItems(viewItems: List<AssignSelectViewItem>) {
        // The whole contents are replaced in one call, and the SortedList sorts the new items
        // itself.
        items.replaceAll(viewItems)
    }

    override fun getItemCount() = items.size()

    override fun getItemViewType(position: Int) = items[position].viewType.ordinal
}
