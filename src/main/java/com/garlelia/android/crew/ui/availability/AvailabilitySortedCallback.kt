/*
 * Orders and diffs manage-availability items for a RecyclerView SortedList, with structural
 * changes forwarded to the adapter handed to SortedListAdapterCallback.
 */
package com.garlelia.android.crew.ui.availability

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedListAdapterCallback

internal class AvailabilitySortedCallback(
    adapter: RecyclerView.Adapter<*>,
    private val sortByAlternateOrder: Boolean
) : SortedListAdapterCallback<ManageAvailabilityViewItem>(adapter) {

    override fun compare(o1: ManageAvailabilityViewItem, o2: ManageAvailabilityViewItem): Int {
        return when {
            // Without the alternate flag, items with different layouts are grouped by their type's
            // alternateSortOrder. Items sharing a layout, and all items when the flag is true,
            // fall back to the item's own compareTo.
            !sortByAlternateOrder && o1.type.layoutId != o2.type.layoutId -> {
                o1.type.alternateSortOrder.compareTo(o2.type.alternateSortOrder)
            }
            else -> {
                o1.compareTo(o2)
            }
        }
    }

    override fun areContentsTheSame(oldItem: ManageAvailabilityViewItem, newItem: ManageAvailabilityViewItem): Boolean {
        // Content and identity checks are delegated to the item, so SortedList update and move
        // decisions follow ManageAvailabilityViewItem's rules.
        return oldItem.hasSameContents(newItem)
    }

    override fun areItemsTheSame(item1: ManageAvailabilityViewItem, item2: ManageAvailabilityViewItem): Boolean {
        return item1.isSameItem(item2)
    }
}
