/*
 * A SortedList callback that orders and deduplicates items through their own Orderable methods,
 * while all four change notifications do nothing, so no adapter is ever notified of updates.
 */
package app.addons

import androidx.recyclerview.widget.SortedList

class AdapterlessSortedItemCallback<T : Orderable<T>>: SortedList.Callback<T>() {

    override fun onInserted(position: Int, count: Int)=Unit

    override fun onRemoved(position: Int, count: Int)=Unit

    override fun onMoved(fromPosition: Int, toPosition: Int)=Unit

    override fun onChanged(position: Int, count: Int)=Unit

    override fun compare(oldItem: T, newItem: T) = oldItem.compareTo(newItem)

    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean=oldItem.isSameItem(newItem)

    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean=oldItem.hasSameContents(newItem)
}
