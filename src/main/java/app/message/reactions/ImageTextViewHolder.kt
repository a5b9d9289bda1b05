package app.message.reactions

import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView
import app.databinding.MessageDetailReactionItemBinding

/**
 * Views are reached through the binding, so binding data needs no view lookups.
 */
class ImageTextViewHolder(
  private val bindings: MessageDetailReactionItemBinding
) : RecyclerView.ViewHolder(bindings.root) {

  /**
   * Sets the image drawable on the view holder.
   */
  fun setImage(drawable: Drawable) {
    bindings.image.setImageDrawable(drawable)
  }

  /**
   * Sets the text on the view holder.
   */
  fun setText(text: String) {
    bindings.label.setText(text)
  }
}
