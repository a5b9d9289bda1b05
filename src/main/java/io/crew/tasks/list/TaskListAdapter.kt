/*
 * Shows task list rows of three kinds in a RecyclerView, keeping them in a SortedList. Each item's
 * layoutResId is its view type, and onCreateViewHolder turns that layout into the matching holder.
 * onBindViewHolder then casts the item to the kind that holder expects and wires it to listener
 * callbacks.
 */
package io.crew.tasks.list

import app.addons.SortedItemCallback
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import app.resources4.inflateBinding
import io.crew.tasks.util.TaskKey
import com.garlelia.android.crew.R

internal class TaskListAdapter(val listener: TaskListEvents) : RecyclerView.Adapter<TaskViewHolder>() {
	/**
	 * Order and change detection come from SortedItemCallback, which is given this adapter, not
	 * from the order of the list passed to setItems.
	 */
	private val items = SortedList(TaskListViewItem::class.java, SortedItemCallback(this))

	override fun onBindViewHolder(holder: TaskViewHolder, position: Int) {
		val item = items[position]
		// The casts hold only while each item kind keeps its own layoutResId; an item whose layout
		// maps to another holder throws ClassCastException.
		if (holder is TaskViewHolder.IconRowViewHolder)
			holder.bind(item as TaskListViewItem.EmptyStateItem)
		else if (holder is TaskViewHolder.FilterSortViewHolder)
			holder.bind(item as TaskListViewItem.FilterOptionsItem, listener::onMenuClicked, listener::onAddClicked)
		else if (holder is TaskViewHolder.TaskRowViewHolder)
			holder.bind(item as TaskListViewItem.TaskItem, listener::onFilterChanged, listener::onSearchChanged) { id -> listener.onTaskClicked(TaskKey.taskIdKey(id)) }
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskViewHolder {
		val inflater = LayoutInflater.from(parent.context)
		return when(viewType) {
			R.layout.view_item_tasks_list_empty -> TaskViewHolder.IconRowViewHolder(viewType.inflateBinding(inflater, parent))
			R.layout.view_item_tasks_list_filter_options -> TaskViewHolder.FilterSortViewHolder(viewType.inflateBinding(inflater, parent))
			R.layout.view_item_tasks_list_item -> TaskViewHolder.TaskRowViewHolder(viewType.inflateBinding(inflater, parent))
			else -> throw IllegalArgumentException("Unsupported item type: $viewType")
		}
	}

	fun setItems(viewItems: List<TaskListViewItem>) = items.replaceAll(viewItems)

	override fun getItemCount() = items.size()

	override fun getItemViewType(position: Int) = items[position].layoutResId
}
