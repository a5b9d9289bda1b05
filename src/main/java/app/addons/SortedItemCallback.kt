/*
 * Connects a SortedList to a RecyclerView adapter, with ordering, identity and content checks all
 * delegated to the Orderable items themselves.
 */
package app.addons

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedListAdapterCallback

open class SortedItemCallback<T : Orderable<T>>(
    adapter: RecyclerView.Adapter<*>
) : SortedListAdapterCallback<T>(adapter) {
    override fun areContentsTheSame(o1: T, o2: T): Boolean = o1.hasSameContents(o2)
    override fun areItemsTheSame(o1: T, o2: T): Boolean = o1.isSameItem(o2)
    override fun compare(o1: T, o2: T): Int = o1.compareTo(o2)
}
