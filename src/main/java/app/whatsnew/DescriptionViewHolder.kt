/*
 * Shows one description string rendered from HTML, with its links made tappable by the movement
 * method, which is set once when the holder is created.
 */
package app.whatsnew

import android.text.method.LinkMovementMethod
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding2.ToolbarTitleBase

internal class DescriptionViewHolder(private val binding: ToolbarTitleBase) :
  RecyclerView.ViewHolder(binding.root) {

  init {
    binding.descriptionText.movementMethod = LinkMovementMethod.getInstance()
  }

  fun bind(item: String) {
    binding.descriptionText.text = HtmlCompat.fromHtml(item, HtmlCompat.FROM_HTML_MODE_LEGACY)
  }
}
