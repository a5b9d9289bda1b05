package com.garlelia.android.crew.ui.message

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.garlelia.android.crew.R

class GifViewHolder(itemView: View, private val presenter: ComposeMessageView) :
  RecyclerView.ViewHolder(itemView) {

  fun bind(
    viewItem: GifViewItem,
    context: Context
  ) {
    val gifItem = itemView.findViewById<ImageView>(R.id.gif_item)

    Glide.with(context)
      .load(viewItem.gifUrl)
      .dontTransform()
      // Request the image at the gif's own size
      .override(viewItem.width, viewItem.height)
      .into(gifItem)

    // The listener is set on every bind, so a recycled view adds the item it currently shows.
    itemView.setOnClickListener {
      // Callback to container to add this item
      presenter.addItem(viewItem)
    }
  }
}
