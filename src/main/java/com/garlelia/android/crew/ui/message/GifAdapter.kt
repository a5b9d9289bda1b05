/*
 * Shows GIF search results in a ListAdapter, where GifDiffCallback works out which rows changed.
 * Each row is inflated from gif_item and gets the presenter so it can report a pick.
 */
package com.garlelia.android.crew.ui.message

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.garlelia.android.crew.R

class GifAdapter(
  presenter: ComposeMessageView,
  private val context: Context
) : ListAdapter<GifViewItem, GifViewHolder>(GifDiffCallback) {

  private val presenter: ComposeMessageView = presenter

  override fun onBindViewHolder(holder: GifViewHolder, position: Int) {
    holder.bind(getItem(position), context)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GifViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    // attachToRoot is false because the RecyclerView adds the row itself.
    val userContainerView = inflater.inflate(R.layout.gif_item, parent, false)
    return GifViewHolder(userContainerView, presenter)
  }
}
