/*
 * Feeds a fixed list of description strings into a RecyclerView, one DescriptionViewHolder per
 * string.
 */
package app.whatsnew

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding2.ToolbarTitleBase

internal class WhatsNewAdapter(private val items: List<String>) :
  RecyclerView.Adapter<DescriptionViewHolder>() {
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DescriptionViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    // The parent supplies layout params only; passing false lets RecyclerView attach the row
    // itself.
    val binding = ToolbarTitleBase.inflate(inflater, parent, false)
    return DescriptionViewHolder(binding)
  }

  override fun onBindViewHolder(holder: DescriptionViewHolder, position: Int) {
    holder.bind(items[position])
  }

  override fun getItemCount(): Int {
    return items.size
  }
}
