package io.crew.android.goldstar

import com.garlelia.android.crew.R
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import avatar.bindAvatar
import app.goldstar.databinding.GoldStarReasonCustomItemBinding
import app.goldstar.databinding.GoldStarReasonItemBinding
import app.goldstar.databinding.GoldStarReasonRecipientItemBinding
import app.image.cancelLoad
import app.image.loadImage

/**
 * ViewHolders for the gold star reason list items
 */
sealed class ItemViewHolder(binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {

  /**
   * The class is sealed, so the adapter's when covers every holder type.
   */
  class RecipientViewHolder(private val bindings: GoldStarReasonRecipientItemBinding) :
      ItemViewHolder(bindings) {
    fun bind(item: ReasonViewItem.Recipient) {
      bindings.avatar.bindAvatar(item.entityAvatar)
      bindings.name.text = item.name
    }
  }

  class ReasonViewHolder(private val bindings: GoldStarReasonItemBinding) :
      ItemViewHolder(bindings) {
    fun bind(item: ReasonViewItem.Reason, onClick : (String) -> Unit) {
      bindings.reason.text = item.text
      // Cancels any load still running from the item this recycled view showed before, so an old
      // image can't arrive after rebinding.
      bindings.image.cancelLoad()
      if(item.imageId != null) {
        bindings.image.loadImage(item.imageId)
      }else{
        // With no imageId, the default gold star drawable is shown.
        bindings.image.setImageResource(R.drawable.goldstar_with_circle)
      }
      // The listener is replaced on every bind, so a click reports the id of the item bound now.
      bindings.root.setOnClickListener {
        onClick(item.id)
      }
    }
  }

  class ActionViewHolder(private val bindings: GoldStarReasonCustomItemBinding) :
      ItemViewHolder(bindings) {
    fun bind(onClick : () -> Unit) {
      bindings.root.setOnClickListener {
        onClick()
      }
    }
  }
}
