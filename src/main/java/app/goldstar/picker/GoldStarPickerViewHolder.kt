package app.goldstar.picker

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CheckableItemBinding
import app.goldstar.picker.GoldStarPickerItem.GoldStarItem
import com.garlelia.android.crew.R

sealed class GoldStarPickerViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

  // region GoldStarItemViewHolder

  class GoldStarItemViewHolder(private val bindings: CheckableItemBinding) : GoldStarPickerViewHolder(bindings.root as ViewGroup) {

    fun bind(item: GoldStarItem, onItemClick: (GoldStarItem, Boolean) -> Unit, onAvatarClick: () -> Unit) {
      // Each branch sets visibility both ways because recycled holders keep what the previous item
      // left.
      if (item.hasAvatar) bindings.toggleRow.avatar.apply {
        visibility = View.VISIBLE
        bindAvatar(item.fromAvatar, R.dimen.calendar_icon_font_size, R.dimen.small_text_size)
      } else bindings.toggleRow.avatar.visibility = View.GONE

      if (item.hasAwardedFrom) bindings.toggleRow.awardedFrom.apply {
        visibility = View.VISIBLE
        text = item.awardedFromText
      } else bindings.toggleRow.awardedFrom.visibility = View.GONE
      bindings.toggleRow.reason.text = item.reason
      bindings.toggleRow.receivedDate.text = (item.receivedMonth + " " + item.receivedYear)

      // Listeners are set again on every bind so they never act on an item from an earlier bind.
      bindings.checkBox.isChecked = item.isSelected
      bindings.checkBox.setOnClickListener {
        bindings.checkBox.isChecked = !bindings.checkBox.isChecked
        onItemClick(item, bindings.checkBox.isChecked)
      }
      bindings.toggleRow.avatar.setOnClickListener { onAvatarClick() }
    }
  }

  class EmptyStateViewHolder(view: View) : GoldStarPickerViewHolder(view)
  // endregion
}
