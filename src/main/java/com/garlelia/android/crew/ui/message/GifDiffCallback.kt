package com.garlelia.android.crew.ui.message

import androidx.recyclerview.widget.DiffUtil

/**
 * Simple diff callback object for gifs
 */
object GifDiffCallback : DiffUtil.ItemCallback<GifViewItem>() {
  /**
   * Items with the same gifId are the same row. Because contents never match, every update is
   * dispatched as a change.
   */
  override fun areItemsTheSame(oldItem: GifViewItem, newItem: GifViewItem) = oldItem.gifId == newItem.gifId

  // gifs are unique, so contents are always treated as changed
  override fun areContentsTheSame(oldItem: GifViewItem, newItem: GifViewItem) = false
}
