/*
 * Shows add-on rows and group headers in a RecyclerView, kept sorted by a SortedList that
 * setViewItems refills. Each item's layoutId doubles as its view type, so it picks the holder
 * class in onCreateViewHolder and makes the casts in onBindViewHolder hold. Taps on a row and on
 * its options button go to the listener as the item's id.
 */
package io.crew.skeleton.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import skeletonbindings.ViewItemSkeletonHeaderBinding
import skeletonbindings.ViewItemSkeletonListItemBinding
import app.resources4.inflateBinding
import app.addons.SortedItemCallback
import com.garlelia.android.crew.R

internal class SkeletonListAdapter(val listener: SkeletonListCallbacks) : RecyclerView.Adapter<SkeletonListViewHolder>() {

  /**
   * getItemViewType and onBindViewHolder both read positions from here, so they always see the
   * same sorted order.
   */
  private val items = SortedList(SkeletonListViewItem::class.java, SortedItemCallback(this))

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SkeletonListViewHolder {
    val inflater = LayoutInflater.from(parent.context)

    // Only the two layout ids that items report as layoutId are handled; any other view type
    // throws.
    return when (viewType) {
      R.layout.view_item_skeleton_list_item -> {
        val binding = viewType.inflateBinding<ViewItemSkeletonListItemBinding>(
          inflater = inflater,
          parent = parent
        )
        SkeletonListViewHolder.ItemViewHolder(binding)
      }
      R.layout.view_item_skeleton_header -> {
        val binding = viewType.inflateBinding<ViewItemSkeletonHeaderBinding>(
          inflater = inflater,
          parent = parent
        )
        SkeletonListViewHolder.HeaderViewHolder(binding)
      }
      else -> throw IllegalArgumentException("Unsupported item type: $viewType")
    }
  }

  override fun onBindViewHolder(holder: SkeletonListViewHolder, position: Int) {
    val item = items[position]
    // The casts hold because this holder was created from the same item's layoutId.
    when (holder) {
      is SkeletonListViewHolder.ItemViewHolder -> holder.bind(
        item = item as SkeletonListViewItem.SkeletonItem,
        onClick = { id -> listener.onDeselect(id) },
        onOptionsClick = { id -> listener.onSelect(id) }
      )
      is SkeletonListViewHolder.HeaderViewHolder -> holder.bindHeader(item as SkeletonListViewItem.Header)
    }
  }

  override fun getItemCount(): Int = items.size()

  override fun getItemViewType(position: Int): Int = items[position].layoutId

  fun setViewItems(viewItems: List<SkeletonListViewItem>) {
    // replaceAll swaps the whole content in one step, and the SortedList works out the additions,
    // removals and moves.
    items.replaceAll(viewItems)
  }
}
