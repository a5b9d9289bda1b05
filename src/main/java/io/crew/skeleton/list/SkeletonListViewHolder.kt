/*
 * Holds the two kinds of list row: an add-on row that shows title, description and icon and
 * handles taps, and a group header that shows a string resource.
 */
package io.crew.skeleton.list

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import skeletonbindings.ViewItemSkeletonHeaderBinding
import skeletonbindings.ViewItemSkeletonListItemBinding
import app.image.loadImage

internal sealed class SkeletonListViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {

  private val context: Context = binding.root.context

  class ItemViewHolder(private val bindings: ViewItemSkeletonListItemBinding) : SkeletonListViewHolder(bindings) {

    fun bind(
      item: SkeletonListViewItem.SkeletonItem,
      onClick: (String) -> Unit,
      onOptionsClick: (String) -> Unit
    ) {
      bindings.apply {
        title.text = item.name
        description.text = item.description
        image.loadImage(item.iconId)
        // The listeners are set again on every bind. This replaces the ones from the item that
        // last used this recycled view, so taps report the current item's id.
        optionsButton.setOnClickListener {
          onOptionsClick(item.id)
        }
        root.setOnClickListener {
          onClick(item.id)
        }
      }
    }
  }

  class HeaderViewHolder(private val bindings: ViewItemSkeletonHeaderBinding) : SkeletonListViewHolder(bindings) {

    fun bindHeader(item: SkeletonListViewItem.Header) {
      // headerIndex is a string resource id, so setText resolves it to text.
      bindings.headerTextView.setText(item.headerIndex)
    }
  }
}
